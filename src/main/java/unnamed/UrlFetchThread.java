/*
 * Performs one HTTP GET for InformationLoader, unzips the body when the reply is gzip-encoded,
 * parses it and hands the result to the loader's listeners. Status moves to 1 at the start, 2
 * after dispatch, and 4 on a non-200 reply or an exception. The finally block always clears the
 * loader's URL fields and thread reference and cancels its progress dialog, so the next request()
 * starts from scratch.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 加载网页线程
 */
class UrlFetchThread extends Thread {
	final InformationLoader outer;
	private final String url;
	private final StructParser parser;// 返回字节流的解析器

	UrlFetchThread(InformationLoader loader, String url, StructParser parser) {
		this.outer = loader;
		this.url = url;
		this.parser = parser;
	}

	@Override
	public void run() {
		try {
			// Status 1 makes request() refuse to start another thread, and listeners are notified
			// on this thread.
			this.outer.setStatus(1);
			Logger2.info(this.outer.tag, "requestUrl:" + this.url);
			Logger2.debug("InformationUtils", "开始请求URL==requestByStufferNewsId");
			Logger2.info("InformationUtils", "start openConnection time" + System.currentTimeMillis());
			long start = System.currentTimeMillis();
			// The timer is armed before execute() so a stalled connection gets interrupted; the
			// client's own connection timeout is also 20000 ms.
			this.outer.startTimeout();

			HttpGet get = new HttpGet(this.url);
			DefaultHttpClient client = new DefaultHttpClient();
			client.getParams().setParameter("http.connection.timeout", 20000);

			HttpResponse response = client.execute(get);
			// The timer is cancelled once the response headers arrive, so reading and parsing the
			// body run without it.
			this.outer.cancelTimeout();
			int code = response.getStatusLine().getStatusCode();
			if (code != 200) {
				this.outer.setStatus(4);
				// The finally block still runs after this return.
				return;
			}

			InputStream stream = null;
			if (code == 200) {
				HttpEntity entity = response.getEntity();
				stream = entity.getContent();
			}

			String key = null;
			try {
				// getFirstHeader returns null when the header is absent, and the resulting
				// NullPointerException is caught here, leaving key null.
				key = response.getFirstHeader("Content-Encoding").getValue();
			} catch (Exception e) {
				key = null;
			}
			if (key != null && "gzip".equals(key)) {
				stream = new GZIPInputStream(stream);
			}
			Logger2.debug(this.outer.tag, "key:" + key);
			Logger2.debug(this.outer.tag, "responseCode:" + code);
			long end = System.currentTimeMillis();
			Logger2.info("InformationUtils", "end openConnection time" + end);
			long produce = end - start;
			Logger2.info("InformationUtils", "请求收发数据时间ms：" + produce);
			Logger2.debug("InformationUtils", "结束请求URL==requestByStufferNewsId");
			if (stream != null) {
				SettingsStore struct = XmlRecordParser.parseNews(stream, parser);
				this.outer.dispatchStruct(struct);
				stream.close();
			}
			
			this.outer.setStatus(2);
		} catch (UnknownHostException e) {
			this.outer.cancelTimeout();
			Logger2.debug(this.outer.tag, "UnknownHostException");
			// A status of 5, set by RequestTimeoutTask, or 3 is kept, so an interruption caused by
			// the timeout is not reported again as status 4.
			if (this.outer.status != 5 && this.outer.status != 3) {
				this.outer.setStatus(4);
				Logger2.info(this.outer.tag, Log.getStackTraceString(e));
			}
		} catch (MalformedURLException e) {
			this.outer.cancelTimeout();
			Logger2.debug(this.outer.tag, "MalformedURLException");
			if (this.outer.status != 5 && this.outer.status != 3) {
				this.outer.setStatus(4);
				Logger2.info(this.outer.tag, Log.getStackTraceString(e));
			}
		} catch (IOException e) {
			this.outer.cancelTimeout();
			Logger2.debug(this.outer.tag, "IOException");
			if (this.outer.status != 5 && this.outer.status != 3) {
				this.outer.setStatus(4);
				Logger2.info(this.outer.tag, Log.getStackTraceString(e));
			}
		} catch (Exception e) {
			this.outer.cancelTimeout();
			Logger2.debug(this.outer.tag, "Exception");
			if (this.outer.status != 5 && this.outer.status != 3) {
				this.outer.setStatus(4);
				Logger2.info(this.outer.tag, Log.getStackTraceString(e));
			}
		} finally {
			this.outer.requestedUrl = null;
			this.outer.requestThread = null;
			this.outer.pendingUrl = null;
			if (this.outer.progressDialog != null) {
				// This closes any dialog requestWithProgress created, and clearing the field means
				// a later call without a message finds no leftover dialog.
				this.outer.progressDialog.cancel();
				this.outer.progressDialog = null;
			}

		}

	}
}

package unnamed;

import android.content.Context;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Sends the login page's requests ("checkmobile&mobile=...") to the registration server
 * (qs_web_register_url) on its own thread, reads the reply with the given LoginHelper and hands
 * the table to its receiver.
 */
public class StructClient {
	private final Context context;
	private final String tag;
	private StructReceiver receiver;

	public StructClient(Context context, String tag) {
		this.context = context;
		this.tag = tag;
	}

	public void setReceiver(StructReceiver receiver) {
		this.receiver = receiver;
	}

	public void send(String request, LoginHelper helper) {
		// The request is appended after "?" as it comes; nothing is escaped here.
		final String url = context.getString(StringRes.qs_web_register_url) + "?" + request;
		final LoginHelper parser = helper;
		// Each send runs on a new thread, so the receiver's callbacks run there and not on the UI
		// thread.
		new Thread() {
			@Override
			public void run() {
				setStatus(1);
				Logger2.info(tag, "request:" + url);
				try {
					DefaultHttpClient client = new DefaultHttpClient();
					// Only the connect timeout is set here: 20000 ms, that is 20 s.
					client.getParams().setParameter("http.connection.timeout", 20000);
					HttpResponse response = client.execute(new HttpGet(url));
					// Any status other than 200 reports 4 and hands nothing over.
					if (response.getStatusLine().getStatusCode() != 200) {
						setStatus(4);
						return;
					}
					InputStream stream = response.getEntity().getContent();
					// If parse returns null, the receiver is handed null.
					PacketInfo struct = parser.parse(stream);
					stream.close();
					if (receiver != null)
						receiver.handleStruct(struct);
					setStatus(2);
				} catch (Exception e) {
					Logger2.error(tag, "request failed", e);
					setStatus(4);
				}
			}
		}.start();
	}

	/**
	 * Without a receiver, statuses are dropped.
	 */
	private void setStatus(int status) {
		if (receiver != null)
			receiver.changeInfoStatus(status);
	}
}

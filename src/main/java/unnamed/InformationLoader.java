/*
 * Fetches a URL on a background UrlFetchThread, parses the body with a StructParser and broadcasts
 * status codes and the parsed SettingsStore to the registered InformationListeners. The thread
 * sets status 1 while running, 2 after dispatching a result and 4 on failure, then clears the URL
 * fields and the progress dialog. A shared Timer fires RequestTimeoutTask after 20 s, and that
 * task sets status 5.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 加载信息
 */
public class InformationLoader {

	private Context context;// 上下文
	private Timer timer;
	int status;// 当前状态
	String tag;// 加载网页时使用的Tag
	Thread requestThread;
	ProgressDialog progressDialog;// 进度框
	private List listeners;// 网页读取列表的监听器的列表
	private RequestTimeoutTask timeoutTask;// 请求超时处理
	/**
	 * Zero-length array used only as the monitor guarding pendingUrl and requestedUrl.
	 */
	private byte[] lock = new byte[0];
	String pendingUrl = null;// 正在请求的URL
	String requestedUrl = null;// 正在排队等待请求的URL（当pendingUrl正在请求的时候，就需要把新的URL先放到这里等待）

	public InformationLoader(Context context, String tag) {
		this.context = context;
		this.tag = tag;
		status = 0;
		timer = new Timer();
	}

	/**
	 * Listeners run synchronously on the calling thread, which for UrlFetchThread and
	 * RequestTimeoutTask is a background thread, not the UI thread.
	 */
	void setStatus(int status) {
		this.status = status;
		if (listeners != null) {
			for (InformationListener listener : (List<InformationListener>)listeners) {
				listener.changeInfoStatus(status);
			}
		}
	}

	void dispatchStruct(SettingsStore struct) {
		if (listeners != null) {
			for (InformationListener listener : (List<InformationListener>)listeners) {
				listener.handleStruct(struct);
			}
		}
	}

	/**
	 * 启动超时处理
	 */
	final void startTimeout() {
		if (timer != null) {
			timeoutTask = new RequestTimeoutTask(InformationLoader.this);
			timer.schedule(timeoutTask, 20000L);
		}
	}

	/**
	 * 取消超时处理
	 */
	final void cancelTimeout() {
		if (timeoutTask != null) {
			timeoutTask.cancel();
			timeoutTask = null;
		}
	}

	public int getStatus() {
		return status;
	}

	public void addListener(InformationListener listener) {
		if (listeners == null) {
			listeners = new ArrayList();
		}
		listeners.add(listener);
	}

	/**
	 * 加载网页
	 * 
	 * @param url
	 * @param parser
	 */
	public void request(String url, StructParser parser) {
		Logger2.debug(tag, "entry requestByPolicy");
		synchronized (lock) {
			if (pendingUrl == null || "".equals(pendingUrl)) {
				pendingUrl = url;
			} else {
				requestedUrl = url;
			}
		}
		// Example: the first call finds pendingUrl null, stores the URL, leaves requestedUrl null
		// and, with status 0, starts a thread; a second call during the fetch fills requestedUrl,
		// but status is 1, so no thread starts.
		if (status != 1 && requestedUrl == null || status != 1 && requestedUrl != null && !requestedUrl.equals(pendingUrl)) {
			//启动加载线程
			this.requestThread = new UrlFetchThread(InformationLoader.this, url, parser);
			requestThread.start();
		}
	}

	/**
	 * 加载网页【添加加载进度框】
	 * 
	 * @param url
	 * @param parser
	 * @param dialogMessage 加载进度框消息
	 */
	public void requestWithProgress(String url, StructParser parser, String dialogMessage) {
		if (dialogMessage != null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(dialogMessage);
			progressDialog.setCancelable(true);
		}
		request(url, parser);
	}

	public boolean isLoading() {
		return status == 1;
	}
}

package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * The trading app's window as the app frame sees it (AppFrame.setFrame): the activity and its
 * handler, the frame shown, and the dialogs and toasts that the pages ask for, which go as
 * messages to the activity's handler (MainHandler). TabController is the one window.
 */
public abstract class AppWindow {
	protected Activity activity;
	protected Handler handler;
	/** The frame request shown last; frame 0 before the first. */
	protected ValueMessage frame = new ValueMessage(0, 0);

	public AppWindow(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public Activity getActivity() {
		return activity;
	}

	public Context getContext() {
		return activity;
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * The frame request shown last (its frame id is the frame on screen).
	 */
	public ValueMessage getFrame() {
		return frame;
	}

	/** The page in front, or null. */
	public abstract PageController getPage();

	/** Opens the frame of the holder with its stock. */
	public abstract void handleMessage(ValueHolder msg);

	/** Tells the pages that a stock was chosen. */
	public abstract void notifyStockSelected();

	public abstract void onPause();

	public abstract void onResume();

	public abstract void onStop();

	/** Shows the page in front again. */
	public abstract void redraw();

	/** Closes the page in front and shows the one before; false when there is none before. */
	public abstract boolean goBack();

	/** Drops every page. */
	public abstract void release();

	/**
	 * Without a handler the request is dropped silently. obj and data travel apart: the progress
	 * dialog's listener rides in obj and its texts in data.
	 */
	private void send(int what, Object obj, Bundle data) {
		if (handler == null)
			return;
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		if (data != null)
			msg.setData(data);
		handler.sendMessage(msg);
	}

	/**
	 * Has the frame request shown on the activity's thread: handler message 8, which MainHandler
	 * gives to TabController.dispatchEvent. Any thread may call it.
	 */
	public void handleEvent(ValueMessage event) {
		send(8, event, null);
	}

	/**
	 * postEvent and sendMessage are the same call as handleEvent; all three only queue the
	 * request.
	 */
	public void postEvent(ValueMessage event) { handleEvent(event); }

	public void sendMessage(ValueMessage event) { handleEvent(event); }

	/**
	 * Registers a receiver (ClientRegistry) so that the replies to its instance id reach it.
	 */
	public void addListener(PacketReceiver receiver) {
		// A failed registration is only printed; the caller carries on and is not told.
		try {
			ClientRegistry.register(receiver);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a dialog with the title and the text (handler message 10).
	 */
	public void showMessage(String title, String body) {
		// Here the bundle travels as the message's obj, not as its data.
		Bundle bundle = new Bundle();
		bundle.putString("tipDialogTitle", title);
		bundle.putString("tipDialogBody", body);
		send(10, bundle, null);
	}

	/**
	 * Shows a push message with its id in the push database (handler message 25).
	 */
	public void showPushMessage(String content, int messageId) {
		Bundle bundle = new Bundle();
		// The title is always the notification title string, whatever the push says.
		bundle.putString("pushDialogTitle", activity.getString(StringRes.notification_title));
		bundle.putString("pushDialogBody", content);
		bundle.putInt("push_db_id", messageId);
		send(25, bundle, null);
	}

	/**
	 * Shows the progress dialog; the listener hears its cancel (handler message 13).
	 */
	public void showProgressDialog(DialogInterface.OnCancelListener listener, String title, String body) {
		Bundle bundle = new Bundle();
		// The keys keep the spelling "Dialig"; whoever reads them must use it exactly.
		bundle.putString("progressDialigTitle", title);
		bundle.putString("progressDialigBody", body);
		send(13, listener, bundle);
	}

	/**
	 * Dismisses the progress dialog (handler message 14).
	 */
	public void hideProgress() {
		send(14, null, null);
	}

	/** Shows the window as the download panel: its progress dialog, no title. */
	public void show() {
		// Null listener: a cancel of the download panel's dialog is reported to no one.
		showProgressDialog(null, null, null);
	}

	public void hide() {
		hideProgress();
	}

	/**
	 * Applies the stored screen brightness again (handler message 23).
	 */
	public void refresh() {
		send(23, null, null);
	}

	/**
	 * Opens the sign-in url of the web site in the background so that the cookies it sets are
	 * kept for the web pages (CookieManager).
	 */
	public void loadAuthUrl(final String url) {
		// Runs on its own thread, since Android forbids network access on the main thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
					// Reading the headers sends the request; only the Set-Cookie values are used,
					// and the body is not read.
					java.util.List cookies = connection.getHeaderFields().get("Set-Cookie");
					if (cookies != null) {
						android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
						// Each cookie is stored for the same url it came from.
						for (int i = 0; i < cookies.size(); i++)
							cookieManager.setCookie(url, (String) cookies.get(i));
					}
					connection.disconnect();
				} catch (java.io.IOException e) {
					// A failure is only logged; the web pages then open without these cookies.
					Logger2.warn("AppWindow", "loadAuthUrl " + e.toString());
				}
			}
		}).start();
	}

	/** The views with text entry on screen (RuntimeReceiver), the window's components. */
	private final java.util.List receivers = new java.util.ArrayList();

	/**
	 * The window is its own component manager; views register on it directly.
	 */
	public AppWindow getComponentManager() {
		return this;
	}

	public void register(RuntimeReceiver receiver) {
		// Null and an already registered receiver are skipped, so each one is in the list once.
		if (receiver != null && !receivers.contains(receiver))
			receivers.add(receiver);
	}

	public void unregister(RuntimeReceiver receiver) {
		receivers.remove(receiver);
	}

	/**
	 * Closes the soft keyboard of the registered views (when their page goes).
	 */
	public void hideSoftInput() {
		android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no input method service the loop does not run.
		for (int i = 0; imm != null && i < receivers.size(); i++) {
			android.os.IBinder token = ((RuntimeReceiver) receivers.get(i)).getApplicationWindowToken();
			// A view not attached to a window has no token and is skipped. Flag 0 sets no
			// condition on hiding, unlike the HIDE_NOT_ALWAYS in ActivateKeyboardTask.
			if (token != null)
				imm.hideSoftInputFromWindow(token, 0);
		}
	}
}

/*
 * Shows a view as its own window through WindowManager, centred and sized to wrap content unless
 * setLayoutParams copies in other parameters. show and hide may be called from any thread; off the
 * main thread they post ShowViewRunnable or hideRunnable to a main-looper handler. The attached
 * flag records whether the view was added. Hiding removes the view and clears it, so setView must
 * be called again before the next show.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public abstract class FloatingWindow {

	private WindowManager.LayoutParams layoutParams;
	private boolean attached;

	protected Handler handler;
	protected final Runnable hideRunnable;
	View view;
	final Context context;
	final WindowManager windowManager;

	public FloatingWindow(Context ctx) {
		hideRunnable = new HideViewRunnable(this);
		context = ctx;
		windowManager = (WindowManager) ctx.getSystemService("window");
		handler = new Handler(Looper.getMainLooper());
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.width = -2;
		layoutParams.height = -2;
	}

	static void doRemoveView(FloatingWindow window) {
		window.removeView();
	}

	private synchronized void removeView() {
		if (view != null && attached) {
			try {
				windowManager.removeView(view);
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// These are cleared even when removeView throws, so the window counts as detached
				// afterwards.
				view = null;
				attached = false;
			}
		}
	}

	final void showView() {
		if (attached) {
			if (view != null)
				view.setVisibility(View.VISIBLE);
		} else {
			windowManager.addView(view, layoutParams);
			attached = true;
		}
	}

	public void show() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			handler.post(new ShowViewRunnable(this));
		} else {
			showView();
		}
	}

	public void setView(View view) {
		this.view = view;
	}

	public void setLayoutParams(WindowManager.LayoutParams params) {
		layoutParams.copyFrom(params);
	}

	public void hide() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			handler.post(hideRunnable);
		} else {
			hideRunnable.run();
		}
	}

}

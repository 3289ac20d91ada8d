/*
 * Calls f() on the video view every 250 ms while the view is still reachable; the weak reference
 * keeps the task from holding the view alive.
 */
package unnamed;

import android.os.Handler;

import com.google.ads.internal.AdVideoView;

import java.lang.ref.WeakReference;

// Repeats every 250 ms while the video view is still alive
public class TimeUpdateTask implements Runnable {
	private WeakReference viewRef;
	private Handler handler;

	public TimeUpdateTask(AdVideoView videoView) {
		this.viewRef = new WeakReference(videoView);
		// new Handler() needs a looper on the constructing thread, and each run then happens on
		// that thread.
		this.handler = new Handler();
	}

	public void schedule() {
		this.handler.postDelayed(this, 250);
	}

	@Override
	public void run() {
		AdVideoView videoView = (AdVideoView) this.viewRef.get();
		if (videoView != null) {
			videoView.f();

			handler.postDelayed(this, 250);
		}
		else {
			com.google.ads.util.b.d(
					"The video must be gone, so cancelling the timeupdate task.");
		}
	}
}

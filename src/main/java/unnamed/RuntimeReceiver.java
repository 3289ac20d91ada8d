package unnamed;

import android.os.IBinder;

/**
 * A view with text entry that registers with the trading window (AppWindow.getComponentManager)
 * while it is on screen, so the window can close its soft keyboard when the page goes.
 */
public interface RuntimeReceiver {
	/**
	 * The token the window uses to hide this view's soft keyboard.
	 */
	IBinder getApplicationWindowToken();
}

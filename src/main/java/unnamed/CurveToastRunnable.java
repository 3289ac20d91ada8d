/*
 * Runnable that shows the stored message as a long toast centred on screen, using the curve's
 * context. It must run on a thread with a Looper.
 */
package unnamed;

import android.view.Gravity;
import android.widget.Toast;

import com.evtanix.ui.component.CurveCtrl;

public class CurveToastRunnable implements Runnable {

	final CurveCtrl curve;
	private final String message;

	public CurveToastRunnable(CurveCtrl xCurve, String xmessage) {
		curve = xCurve;
		message = xmessage;
	}

	public void run() {
		Toast toast = Toast.makeText(curve.getContext(), message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}

/*
 * Runnable that makes the view from CurveCtrl.addSelfStockButtonOf invisible; an invisible view
 * still keeps its layout space.
 */
package unnamed;

import android.view.View;

import com.evtanix.ui.component.CurveCtrl;

public class CurveHideRunnable implements Runnable {

	final CurveCtrl curve;

	public CurveHideRunnable(CurveCtrl xCurve) {
		curve = xCurve;
	}

	public void run() {
		CurveCtrl.addSelfStockButtonOf(curve).setVisibility(View.INVISIBLE);
	}
}

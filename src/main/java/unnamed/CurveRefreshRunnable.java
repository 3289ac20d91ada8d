/*
 * Runnable that refreshes the curve's add button with the curve's extra text. It then has each
 * curve unit re-apply the model from its own getEqModel.
 */
package unnamed;

import com.evtanix.ui.component.CurveCtrl;
import com.evtanix.ui.component.CurveUnit;

import java.util.List;

public class CurveRefreshRunnable implements Runnable {

	final CurveCtrl curve;

	public CurveRefreshRunnable(CurveCtrl xCurve) {
		curve = xCurve;
	}

	public void run() {
		CurveCtrl.refreshAddButton(curve, CurveCtrl.extraTextOf(curve));
		for (CurveUnit curveUnit : (List<CurveUnit>) CurveCtrl.unitsOf(curve)) {
			curveUnit.updateModel(curveUnit.getEqModel());
		}
	}
}

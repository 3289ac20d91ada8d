/*
 * Counterpart of DelTechTask: makes a CurveUnit's color text and scale views visible again,
 * skipping any that are null or already visible. The cursor is left as it is.
 */
package unnamed;

import android.view.View;

import com.evtanix.ui.component.CurveUnit;

public class RecoverTechTask implements Runnable {
	final CurveUnit unit;
	
	public RecoverTechTask(CurveUnit unit){
		this.unit = unit;
	}
	
	public void run() {
		if (CurveUnit.colorTextOf(unit) != null && (CurveUnit.colorTextOf(unit).getVisibility()!= View.VISIBLE)) {
			CurveUnit.colorTextOf(unit).setVisibility(View.VISIBLE);
		}
		if (CurveUnit.scaleOf(unit) != null && CurveUnit.scaleOf(unit).getVisibility()!= View.VISIBLE){
			CurveUnit.scaleOf(unit).setVisibility(View.VISIBLE);
		}
	}
}

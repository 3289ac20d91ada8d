/*
 * Makes a CurveUnit's color text and scale views invisible when run, each only if present; the
 * cursor is hidden only while it is currently visible. RecoverTechTask shows the first two again.
 */
package unnamed;

import android.view.View;

import com.evtanix.ui.component.CurveUnit;

public class DelTechTask implements Runnable {
	final CurveUnit unit;
	
	public DelTechTask(CurveUnit unit) {
		this.unit = unit;
	}
	/**
	 * 隐藏曲线单元的相关视图
	 */
	public void run() {
		if (CurveUnit.colorTextOf(unit) != null) {
			CurveUnit.colorTextOf(unit).setVisibility(View.INVISIBLE);
		}
		if (CurveUnit.scaleOf(unit)!= null) {
			CurveUnit.scaleOf(unit).setVisibility(View.INVISIBLE);
		}
		if (CurveUnit.cursorOf(unit) != null && CurveUnit.cursorOf(unit).getVisibility()==View.VISIBLE) {
			CurveUnit.cursorOf(unit).setVisibility(View.INVISIBLE);
		}
	}
}

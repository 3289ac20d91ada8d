/*
 * TimerTask that sends empty message 0 to the buoy's handler field, so the hiding runs on that
 * handler's thread.
 */
package unnamed;

import com.evtanix.ui.component.CurveBuoy;

import java.util.TimerTask;

public class BuoyHideTask extends TimerTask {

	final CurveBuoy buoy;

	public BuoyHideTask(CurveBuoy curveBuoy) {
		buoy = curveBuoy;
	}

	public void run() {
		buoy.handler.sendEmptyMessage(0);
	}
}

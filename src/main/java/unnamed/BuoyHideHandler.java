/*
 * Handler that calls hidden on its buoy for every message it receives, whatever the message's what
 * code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.ui.component.CurveBuoy;

public class BuoyHideHandler extends Handler {
	final CurveBuoy buoy;

	public BuoyHideHandler(CurveBuoy xBuoy) {
		buoy = xBuoy;
	}

	@Override
	public void handleMessage(Message message) {
		buoy.hidden();
	}
}

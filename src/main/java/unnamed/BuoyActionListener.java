/*
 * Callback that receives a CurveBuoy together with an int index.
 */
package unnamed;

import com.evtanix.ui.component.CurveBuoy;

public interface BuoyActionListener {
	void onBuoyAction(CurveBuoy buoy, int index);
}

package unnamed;

import com.evtanix.duliweituo.android.weituo.component.ChooseSaleArea;

/**
 * Puts the received areas into the list, posted to the UI thread.
 */
public class AreaUpdateTask implements Runnable {
	final ChooseSaleArea chooseArea;

	public AreaUpdateTask(ChooseSaleArea chooseArea) {
		this.chooseArea = chooseArea;
	}

	public void run() {
		// The areas are read when the task runs, not when it is posted.
		chooseArea.setData(ChooseSaleArea.getAreaItems(chooseArea));
	}
}

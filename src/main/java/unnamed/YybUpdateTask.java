package unnamed;

import com.evtanix.duliweituo.android.weituo.component.ChooseSaleYYB;

/**
 * Puts the received branches into the list, posted to the UI thread.
 */
public class YybUpdateTask implements Runnable {
	final ChooseSaleYYB chooseYyb;

	public YybUpdateTask(ChooseSaleYYB chooseYyb) {
		this.chooseYyb = chooseYyb;
	}

	/**
	 * Reads the branches when it runs, not when posted; must run on the UI thread.
	 */
	public void run() {
		chooseYyb.setData(ChooseSaleYYB.getYybItems(chooseYyb));
	}
}

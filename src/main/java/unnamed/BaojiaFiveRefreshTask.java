/*
 * Defers GeGuCaiBaojiajianfive.resetView for one view behind a Runnable, for posting to another
 * thread's queue.
 */
package unnamed;

import com.evtanix.ui.component.GeGuCaiBaojiajianfive;

public class BaojiaFiveRefreshTask implements Runnable {
	final GeGuCaiBaojiajianfive five;
	public BaojiaFiveRefreshTask(GeGuCaiBaojiajianfive five) {
		this.five = five;
	}
	public void run() {
		GeGuCaiBaojiajianfive.resetView(five);
	}
}

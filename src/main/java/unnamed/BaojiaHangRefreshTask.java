/*
 * Defers GeGuCaiBaojiajianhang.resetView for one view behind a Runnable that can be posted and run
 * later.
 */
package unnamed;

import com.evtanix.ui.component.GeGuCaiBaojiajianhang;

public class BaojiaHangRefreshTask implements Runnable {
	final GeGuCaiBaojiajianhang hang;
	public BaojiaHangRefreshTask(GeGuCaiBaojiajianhang hang) {
		this.hang = hang;
	}
	public void run() {
		GeGuCaiBaojiajianhang.resetView(hang);
	}
}

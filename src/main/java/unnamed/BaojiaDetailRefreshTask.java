/*
 * Wraps a call to GeGuCaiBaojiajiandetail.resetView for one detail view in a Runnable, so it can
 * be posted and run later.
 */
package unnamed;

import com.evtanix.ui.component.GeGuCaiBaojiajiandetail;

public class BaojiaDetailRefreshTask implements Runnable {
	final GeGuCaiBaojiajiandetail detail;
	public BaojiaDetailRefreshTask(GeGuCaiBaojiajiandetail detail) {
		this.detail = detail;
	}
	public void run() {
		GeGuCaiBaojiajiandetail.resetView(detail);
	}
}

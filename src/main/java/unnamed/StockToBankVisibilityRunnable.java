/*
 * Runnable that sets a stored visibility constant on a stored view when run, so a show or hide can
 * be posted to the UI thread from elsewhere.
 */
package unnamed;

import android.view.View;

import com.evtanix.ui.component.WeiTuoStockToBankLayout;

public class StockToBankVisibilityRunnable implements Runnable {
	
	final WeiTuoStockToBankLayout layout;
	
	private final View view;

	private final int visibility;

	public StockToBankVisibilityRunnable(WeiTuoStockToBankLayout layout, View view,
			int visibility) {
		super();
		this.layout = layout;
		this.view = view;
		this.visibility = visibility;
	}

	@Override
	public void run() {
		this.view.setVisibility(this.visibility);
	}

}

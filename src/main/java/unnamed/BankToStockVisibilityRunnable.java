/*
 * Runnable that applies a stored visibility value, such as View.VISIBLE, INVISIBLE or GONE, to a
 * stored view when run, so a visibility change can be posted to the UI thread.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoBankToStockLayout;

/**
 * 可见性对象进行可见性设定
 * 
 */
public class BankToStockVisibilityRunnable implements Runnable {
	
	final WeiTuoBankToStockLayout layout;
	
	private final View view;

	private final int visibility;

	public BankToStockVisibilityRunnable(WeiTuoBankToStockLayout layout, View view,
	        int visibility) {
		super();
		this.layout = layout;
		this.view = view;
		this.visibility = visibility;
	}

	@Override
	public void run() {
		view.setVisibility(visibility);
	}

}

/*
 * Runnable that, when run, writes its stored text into the layout's status TextView; because it
 * changes a view, it belongs on the UI thread.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoBankToStockLayout;

/**
 * 设置银证转帐提示信息
 * 
 */
public class BankToStockTextRunnable implements Runnable {
	
	final WeiTuoBankToStockLayout layout;
	
	private final String text;
	
	public BankToStockTextRunnable(WeiTuoBankToStockLayout layout, String text) {
		super();
		this.layout = layout;
		this.text = text;
	}

	@Override
	public void run() {
		WeiTuoBankToStockLayout.getStatusText(layout).setText(text);
	}

}

/*
 * Runnable that gives the layout its bank items, one per line of the stored text.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoBankToStockLayout;

/**
 * 切割出拆分的银证转帐数据列表
 * 
 */
public class BankToStockSplitRunnable implements Runnable {
	
	final WeiTuoBankToStockLayout layout;
	
	private final String text;

	public BankToStockSplitRunnable(WeiTuoBankToStockLayout layout, String text) {
		super();
		this.layout = layout;
		this.text = text;
	}

	@Override
	public void run() {
		// Example: "A\nB\n" yields two items, A and B, because String.split drops trailing empty
		// strings.
		WeiTuoBankToStockLayout.setBankItemsOf(layout, text.split("\n"));
	}

}

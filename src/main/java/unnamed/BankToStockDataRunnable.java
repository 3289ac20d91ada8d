/*
 * Runnable that carries one PacketInfo and, when run, passes it with its layout to the static
 * WeiTuoBankToStockLayout.showConfirmDialogOf.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoBankToStockLayout;

/**
 * 处理返回的数据
 * 
 */
public class BankToStockDataRunnable implements Runnable {
	
	final WeiTuoBankToStockLayout layout;
	
	private final PacketInfo stock;

	public BankToStockDataRunnable(WeiTuoBankToStockLayout layout,
	        PacketInfo stock) {
		super();
		this.layout = layout;
		this.stock = stock;
	}

	@Override
	public void run() {
		WeiTuoBankToStockLayout.showConfirmDialogOf(layout, stock);
	}
}

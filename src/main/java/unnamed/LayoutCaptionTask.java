package unnamed;

import com.evtanix.ui.component.WeiTuoBankToStockLayout;

public class LayoutCaptionTask implements Runnable {
	final WeiTuoBankToStockLayout layout;
	private final String text;

	public LayoutCaptionTask(WeiTuoBankToStockLayout owner, String s) {
		layout = owner;
		text = s;
	}

	@Override
	public void run() {
		// Sets the layout's bank balance view to the stored text.
		WeiTuoBankToStockLayout.getBankMoneyValue(layout).setText(text);
	}
}

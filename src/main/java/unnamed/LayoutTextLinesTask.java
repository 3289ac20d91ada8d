package unnamed;

import com.evtanix.ui.component.WeiTuoBankToStockLayout;

public class LayoutTextLinesTask implements Runnable {
	final WeiTuoBankToStockLayout layout;
	private final String text;

	public LayoutTextLinesTask(WeiTuoBankToStockLayout owner, String s) {
		layout = owner;
		text = s;
	}

	@Override
	public void run() {
		// Splits the text on newlines and offers each piece as a bank.
		WeiTuoBankToStockLayout.setBankOptions(layout, text.split("\n"));
	}
}

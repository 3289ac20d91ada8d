package unnamed;

import com.evtanix.ui.component.WeiTuoBankToStockLayout;

public class LayoutDataTask implements Runnable {
	final WeiTuoBankToStockLayout layout;
	private final PacketInfo data;

	public LayoutDataTask(WeiTuoBankToStockLayout owner, PacketInfo info) {
		layout = owner;
		data = info;
	}

	@Override
	public void run() {
		// Asks the user to confirm the transfer the stored packet describes.
		WeiTuoBankToStockLayout.showConfirmDialog(layout, data);
	}
}

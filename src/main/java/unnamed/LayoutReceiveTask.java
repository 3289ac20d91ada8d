/*
 * Runnable that shows the owning layout's dialog with an error response's caption and content,
 * then logs both at error level under the layout's tag.
 */
package unnamed;

import android.util.Log;

import com.evtanix.ui.component.WeiTuoBankToStockLayout;

public class LayoutReceiveTask implements Runnable {
	final WeiTuoBankToStockLayout layout;
	private final ErrorResponse message;

	public LayoutReceiveTask(WeiTuoBankToStockLayout owner, ErrorResponse msg) {
		layout = owner;
		message = msg;
	}

	@Override
	public void run() {
		WeiTuoBankToStockLayout.showDialog(layout, message.getCaption(), message.getContent());
		Log.e("WeiTuoBankToStockLayout", "receive:caption=" + message.getCaption()
				+ ",content=" + message.getContent());
	}
}

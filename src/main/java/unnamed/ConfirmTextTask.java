/*
 * Runnable that writes a fixed string into the owning confirm's text view when run.
 */
package unnamed;

import com.evtanix.ui.component.WeiTuoConfirm;

public class ConfirmTextTask implements Runnable {
	final WeiTuoConfirm confirm;
	private final String text;

	public ConfirmTextTask(WeiTuoConfirm owner, String s) {
		confirm = owner;
		text = s;
	}

	@Override
	public void run() {
		WeiTuoConfirm.getConfirmText(confirm).setText(text);
	}
}

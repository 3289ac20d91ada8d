/*
 * Whenever the dialog closes, by any path, sends the owning WeiTuoConfirm back through goBackOf.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoConfirm;

public class ConfirmDismissListener2 implements DialogInterface.OnDismissListener {
	final WeiTuoConfirm confirm;

	public ConfirmDismissListener2(WeiTuoConfirm owner) {
		confirm = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		WeiTuoConfirm.goBackOf(confirm);
	}
}

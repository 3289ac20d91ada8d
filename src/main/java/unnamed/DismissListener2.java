/*
 * Dismiss listener that BindMobileConfirmHandler2 attaches to each confirm dialog it shows,
 * holding a reference back to that handler.
 */
package unnamed;

import android.content.DialogInterface;

class DismissListener2 implements DialogInterface.OnDismissListener {
	final BindMobileConfirmHandler2 handler;

	public void onDismiss(DialogInterface dialogInterface) {
	}

DismissListener2(BindMobileConfirmHandler2 bindmobileconfirmhandler2) {
	super();
	handler = bindmobileconfirmhandler2;
}
}

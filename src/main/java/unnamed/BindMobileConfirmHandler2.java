/*
 * Handler that turns a what-0 message carrying a BindMobileConfirmMessage into an alert dialog
 * with the message's title and text and a single OK button, using the BindMobileConfirm view's
 * context. Other what values are ignored. The implicit Handler constructor binds it to the looper
 * of the thread that builds it.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.view.BindMobileConfirm;

public class BindMobileConfirmHandler2 extends Handler {
	final BindMobileConfirm bindMobileConfirm;

	private BindMobileConfirmHandler2(BindMobileConfirm bindmobileconfirm) {
		bindMobileConfirm = bindmobileconfirm;
	}

	public BindMobileConfirmHandler2(BindMobileConfirm bindmobileconfirm, BindMobileConfirmHandler2 ignored) {
		this(bindmobileconfirm);
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;

		case 0:
			Dialog dialog = null;
			// msg.obj must be a BindMobileConfirmMessage: another type throws ClassCastException,
			// and a null obj throws NullPointerException at tips.title.
			BindMobileConfirmMessage tips = (BindMobileConfirmMessage) msg.obj;
			dialog = (new AlertDialog.Builder(bindMobileConfirm.getContext()))
					.setTitle(tips.title)
					.setMessage(tips.message)
					.setPositiveButton(
							bindMobileConfirm.getContext().getResources()
									.getString(StringRes.button_ok), null).create();
			if (dialog != null) {
				dialog.setOnDismissListener(new DismissListener2(this));
				dialog.show();
			}
			break;
		}
	}
}

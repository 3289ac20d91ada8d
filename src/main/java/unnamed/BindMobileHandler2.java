/*
 * Handler for what-0 messages carrying a BindMobileMessage. Code "3" sends the text to
 * BindMobile.showPrompt with the view's prompt target instead of a dialog. Any other code builds
 * an alert with the message's title and text and the view's confirm label. Other what values are
 * ignored.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.view.BindMobile;

public class BindMobileHandler2 extends Handler {
	final BindMobile bindMobile;

	private BindMobileHandler2(BindMobile biddmobile) {
		bindMobile = biddmobile;
	}

	public BindMobileHandler2(BindMobile biddmobile, BindMobileHandler2 ignored) {
		this(biddmobile);
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;

		case 0:
			Dialog dialog = null;
			BindMobileMessage tips = (BindMobileMessage) msg.obj;
			// equals is called on tips.code, so a null code throws NullPointerException before
			// either branch is chosen.
			if (tips.code.equals("3")) {
				BindMobile.showPrompt(bindMobile, BindMobile.getPromptTarget(bindMobile), tips.message);
			} else {
				dialog = (new AlertDialog.Builder(bindMobile.getContext()))
						.setTitle(tips.title).setMessage(tips.message)
						.setPositiveButton(BindMobile.getConfirmText(bindMobile), null)
						.create();
			}
			if (dialog != null)
				dialog.show();
			break;
		}
	}
}

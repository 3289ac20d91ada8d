/*
 * Handles the OK button of the buy confirmation dialog. When a title was given, it sends one
 * request with action 2003 and the page's function id. It then empties the page's code and amount
 * fields and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseBuyPage;

class RePurChaseBuyClearListener implements View.OnClickListener {
	RePurChaseBuyClearListener(RePurChaseBuyConfirmDialog rePurChaseBuyConfirmDialog, String title, Dialog dialog) {
		owner = rePurChaseBuyConfirmDialog;
		this.title = title;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// A null title skips the request, but the fields are still cleared and the dialog is still
		// dismissed.
		if (title != null) {
			String parameter = null;
			int action = 2003;
			int function = RePurChaseBuyPage.resolveFunctionIdOf(owner.page);
			RequestSender.send(2979, action, function, parameter);
		}

		EditText codeEdit = RePurChaseBuyPage.getCodeEdit(owner.page);
		codeEdit.setText("");

		EditText amountEdit = RePurChaseBuyPage.getAmountEdit(owner.page);
		amountEdit.setText("");

		dialog.dismiss();
	}

	final RePurChaseBuyConfirmDialog	owner;
	private final String	title;
	private final Dialog	dialog;
}

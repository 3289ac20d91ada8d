/*
 * Dialog click listener tied to a TransactionEdit. Its onClick body is empty for every which
 * value.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.view.TransactionEdit;

public class EditDialogClickListener implements DialogInterface.OnClickListener {

	final TransactionEdit edit;

	public EditDialogClickListener(TransactionEdit _edit) {
		edit = _edit;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

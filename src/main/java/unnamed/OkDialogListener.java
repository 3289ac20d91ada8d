package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjrg;

/**
 * OK button of the subscription page's return-message dialog: only closes it.
 */
public class OkDialogListener implements DialogInterface.OnClickListener {

	final KFSJJjjrg owner;

	public OkDialogListener(KFSJJjjrg owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissing is all the OK button does; the page and its entries are left as they were.
		dialog.dismiss();
	}
}

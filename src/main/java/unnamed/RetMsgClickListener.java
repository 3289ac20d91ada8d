package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjsh;

/**
 * OK button of the redemption page's return-message dialog: only closes it.
 */
public class RetMsgClickListener implements DialogInterface.OnClickListener {

	final KFSJJjjsh owner;

	public RetMsgClickListener(KFSJJjjsh owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Whichever button is pressed, only the dialog is dismissed.
		dialog.dismiss();
	}
}

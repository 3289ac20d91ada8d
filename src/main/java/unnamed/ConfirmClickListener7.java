/*
 * Confirm button handler for a KFSJJjjzh dialog. In this order, it calls the owner's request(),
 * sets RequestSender's pending flag and then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjzh;

public class ConfirmClickListener7 implements DialogInterface.OnClickListener {

	final KFSJJjjzh owner;
	
	// Constructor
	public ConfirmClickListener7(KFSJJjjzh fund) {
		this.owner = fund;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        owner.request();
        RequestSender.setPending(true);
        dialog.dismiss();
	}
}

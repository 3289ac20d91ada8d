/*
 * Dialog button handler that closes the dialog and does nothing else, whichever button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjzh;

public class DismissClickListener5 implements DialogInterface.OnClickListener {
	
	final KFSJJjjzh owner;
	
	public DismissClickListener5(KFSJJjjzh fund) {
		this.owner = fund;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
	}

}

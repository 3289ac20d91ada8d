/*
 * On any dismissal of the dialog, resets the owner's view and then sends a 2027 request with an
 * empty body under the owner's request key.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjzh;

public class OnDismissHandler implements DialogInterface.OnDismissListener {

	final KFSJJjjzh owner;
	
	// Constructor
	public OnDismissHandler(KFSJJjjzh fund) {
		this.owner = fund;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
        KFSJJjjzh.resetView(owner);
        RequestSender.send(2604, 2027, KFSJJjjzh.getRequestKey(owner),"");
	}
}

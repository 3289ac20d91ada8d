/*
 * Dialog button listener for the KFSJJfhsz screen: it dismisses the dialog that sent the click,
 * whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.KFSJJfhsz;

public class DismissListener3 implements DialogInterface.OnClickListener{

	final KFSJJfhsz host;

	public DismissListener3(KFSJJfhsz host){
		this.host = host;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Dialog button listener for the KFSJJjjcd screen: it dismisses the dialog that delivered the
 * click, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjcd;

public class DismissOrderListener implements DialogInterface.OnClickListener{
	final KFSJJjjcd host;


	public DismissOrderListener(KFSJJjjcd host){
		this.host = host;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
	}
}

/*
 * Dialog button listener that closes the dialog it belongs to; it stores a WeituoHost, but the
 * click uses only the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.WeituoHost;

public class DismissClickListener2 implements android.content.DialogInterface.OnClickListener
{
	final WeituoHost host;
	public DismissClickListener2(WeituoHost popSource){host= popSource;}

	@Override
	public void onClick(DialogInterface arg0,int arg1)
	{
		arg0.dismiss();
	}
}

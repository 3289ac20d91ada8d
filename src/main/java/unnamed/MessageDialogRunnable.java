/*
 * Shows a title-and-message alert using the history query's context. Its single positive button is
 * labelled from a string resource id and has no listener, so a click only closes the dialog. A
 * dismiss listener is attached before the dialog is shown.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.duliweituo.android.weituo.component.WeituoHistoryQuery;

public class MessageDialogRunnable implements Runnable
{
	final WeituoHistoryQuery query;
	private final String title;
	private final String message;
	public MessageDialogRunnable(WeituoHistoryQuery popSource,String popSource_1,String popSource_2){query= popSource; title = popSource_1; message = popSource_2;}
	public void run()
	{
		Dialog d=new AlertDialog.Builder(query.getContext()).setTitle(title).setMessage(message).setPositiveButton(StringRes.positiveButtonText,null).create();
		d.setOnDismissListener(new MessageDismissListener(this));
		d.show();
	}
}

/*
 * Shows a two-button alert dialog built with the login component's context from the title, message
 * and button labels given to the constructor. The negative button only dismisses. The positive
 * button sends a request through ConfirmClickListener3, and the dialog then closes by
 * AlertDialog's default button handling. A dismiss listener is attached before the dialog is
 * shown.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.duliweituo.android.weituo.component.WeituoLogin;

public class ConfirmDialogRunnable implements Runnable
{
	final WeituoLogin login;
	private final String title;
	private final String message;
	private final String negativeText;
	private final String positiveText;
	public ConfirmDialogRunnable(WeituoLogin popSource,String popSource_1,String popSource_2,String popSource_3,String popSource_4)
	{
		login= popSource;
		title= popSource_1;
		message= popSource_2;
		negativeText= popSource_3;
		positiveText= popSource_4;
	}

	public void run()
	{
		Dialog cdialog=(new android.app.AlertDialog.Builder(login.getContext())).setTitle(title).setMessage(message).setNegativeButton(negativeText, new CancelClickListener(this)).setPositiveButton(positiveText, new ConfirmClickListener3(this)).create();
		cdialog.setOnDismissListener(new ConfirmDismissListener(this));
		cdialog.show();
	}
}

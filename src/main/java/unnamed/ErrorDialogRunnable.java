/*
 * Shows an alert whose title and message are read from the host through WeituoHost.getTitle and
 * getMessage when it runs, so it reflects the host's current values. The single positive button is
 * labelled from a string resource and dismisses the dialog.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.duliweituo.android.weituo.component.WeituoHost;

public class ErrorDialogRunnable implements Runnable
{
	final WeituoHost host;
	public ErrorDialogRunnable(WeituoHost popSource){host= popSource;}
	public void run()
	{
		AlertDialog.Builder builder=new AlertDialog.Builder(host.getContext());
		builder.setTitle(WeituoHost.getTitle(host));
		builder.setMessage(WeituoHost.getMessage(host));
		builder.setPositiveButton(host.getContext().getResources().getString(StringRes.positiveButtonText),new DismissOnClickListener(this));
		AlertDialog errorDialog=builder.create();
		errorDialog.show();
	}
}

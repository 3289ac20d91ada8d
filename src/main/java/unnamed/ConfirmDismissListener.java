/*
 * Dismiss listener for the confirm dialog; it stores its creating runnable and its onDismiss body
 * is empty.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnDismissListener
{
	final ConfirmDialogRunnable parent;
	ConfirmDismissListener(ConfirmDialogRunnable popSource){parent= popSource;}
	public void onDismiss(DialogInterface arg0)
	{

	}
}

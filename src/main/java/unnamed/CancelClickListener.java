/*
 * Negative-button listener for the confirm dialog: a click only dismisses the dialog and sends no
 * request.
 */
package unnamed;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	final ConfirmDialogRunnable parent;
	CancelClickListener(ConfirmDialogRunnable popSource){parent= popSource;}
	public void onClick(DialogInterface dialog,int arg1)
	{
		dialog.dismiss();
	}
}

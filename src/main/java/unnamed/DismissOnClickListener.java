/*
 * Button listener for the error dialog that dismisses the dialog, skipping the call if the
 * callback passes a null dialog.
 */
package unnamed;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener
{
	final ErrorDialogRunnable parent;
	DismissOnClickListener(ErrorDialogRunnable popSource){parent= popSource;}
	public void onClick(DialogInterface dialog,int arg1)
	{
		if(dialog!=null)
		{
			dialog.dismiss();
		}
	}
}

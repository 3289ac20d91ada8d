/*
 * Dismiss listener for the bind-mobile dialog; it keeps its creating runnable and its onDismiss
 * body is empty.
 */
package unnamed;

import android.content.DialogInterface;

class BindMobileDismissListener implements DialogInterface.OnDismissListener
{
	final BindMobileDialogRunnable parent;
	BindMobileDismissListener(BindMobileDialogRunnable popSource){parent= popSource;}
	public void onDismiss(DialogInterface arg0)
	{

	}
}

/*
 * Dismiss listener for the message dialog; it stores its creating runnable and its onDismiss body
 * is empty.
 */
package unnamed;

import android.content.DialogInterface;

class MessageDismissListener implements DialogInterface.OnDismissListener
{
	final MessageDialogRunnable parent;
	MessageDismissListener(MessageDialogRunnable popSource){parent= popSource;}
	public void onDismiss(DialogInterface arg0)
	{

	}
}

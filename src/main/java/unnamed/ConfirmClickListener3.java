/*
 * Positive-button listener for the confirm dialog: builds a ValueMessage from 0 and 2015, marks it
 * disabled and passes it to RequestSender.send.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmClickListener3 implements DialogInterface.OnClickListener
{
	final ConfirmDialogRunnable parent;
	ConfirmClickListener3(ConfirmDialogRunnable popSource3){parent= popSource3;}
	public void onClick(DialogInterface arg0,int arg1)
	{
		ValueMessage request= new ValueMessage(0,2015);
		request.setEnabled(false);
		RequestSender.send(request);
	}
}

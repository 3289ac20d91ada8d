/*
 * Dialog click listener that dismisses the dialog on any button; the held host is not used.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcCashProductModification;

public class JhlcCloseClick implements DialogInterface.OnClickListener {
	final JhlcCashProductModification modification;

	public JhlcCloseClick(JhlcCashProductModification dyhjhlc_zjzhdj) {
		this.modification = dyhjhlc_zjzhdj;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Dialog click listener whose onClick does nothing; the host reference is stored but never read.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcCashProductModification;

public class JhlcNoopClick implements DialogInterface.OnClickListener {
	final JhlcCashProductModification modification;

	public JhlcNoopClick(JhlcCashProductModification dyhjhlc_zjzhdj) {
		this.modification = dyhjhlc_zjzhdj;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}

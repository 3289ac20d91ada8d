/*
 * Dialog click listener for a JhlcCashProductModification host that does nothing on click; it does
 * not even dismiss the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcCashProductModification;

/**
 * 不响应任何事件，直接返回
 * 
 */
public class JhlcCancelClick implements DialogInterface.OnClickListener {
	final JhlcCashProductModification modification;

	public JhlcCancelClick(JhlcCashProductModification dyhjhlc_zjzhdj) {
		this.modification = dyhjhlc_zjzhdj;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}

/*
 * Watches a stock code field and sends one query request when the text reaches six characters. The
 * owner's ready flag stops further edits at that length from sending again until the text drops
 * below six.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.duliweituo.android.weituo.component.hbJJjjsg;

public class CodeInputWatcher implements TextWatcher {
	public CodeInputWatcher(hbJJjjsg owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (hbJJjjsg.getCodeInput(this.owner).getText() == null) {
			return;
		}
		String stockCode = hbJJjjsg.getCodeInput(this.owner).getText().toString();

		// Going below six characters re-arms the flag. For example, "43000" re-arms, and typing a
		// sixth digit to make "430001" sends once.
		if (stockCode.length() < 6) {
			hbJJjjsg.setReady(this.owner, true);
		}

		if (stockCode.length() == 6 && hbJJjjsg.isReady(this.owner)) {
			hbJJjjsg.setReady(this.owner, false);
			// The payload declares one control, with id 2102 and the typed code as its value.
			String gdActionData = "ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + stockCode;

			// The previous result is cleared before the new request goes out.
			hbJJjjsg.clearResult(this.owner);
			RequestSender.sendRequest(2678, 20401, hbJJjjsg.getReceiver(this.owner), gdActionData);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	final hbJJjjsg owner;
}

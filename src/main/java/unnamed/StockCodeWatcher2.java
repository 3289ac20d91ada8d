/*
 * Watches the KFSJJjjrg code field and sends one quote request each time its text reaches six
 * characters after having been shorter. The host's pending flag remembers that a shorter entry was
 * seen, and the keyboard is closed before the request is sent.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjrg;

public class StockCodeWatcher2 implements TextWatcher{

	final KFSJJjjrg host;
	
	public StockCodeWatcher2(KFSJJjjrg host){
		this.host = host;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if(KFSJJjjrg.getCodeEdit(host).getText() != null)
			{
			String fundCode = KFSJJjjrg.getCodeEdit(host).getText().toString();
			if(fundCode.length() < 6) {
				KFSJJjjrg.setTextPending(host, true);
			}
			// Example: typing "00001" sets pending, and the sixth digit sends the request and
			// clears pending. Deleting a digit and typing it again sends the request again, while
			// a seventh character sends nothing.
			if(fundCode.length() == 6 && KFSJJjjrg.isTextPending(host)){
				KFSJJjjrg.setTextPending(host, false);
				final String hqRequest = "reqtype=262144\nctrlcount=1\nctrlid_0=36676\nctrlvalue_0=" +fundCode;
				KFSJJjjrg.closeKeyboardsFor(host);
				RequestSender.sendRequest(2632, 2021,
						KFSJJjjrg.getSessionId(host), hqRequest);
			}
			}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}

/*
 * Watches the buy page's product-code field. Once the code reaches six characters, it looks the
 * code up in the page's data list and sends a request that carries that code. A flag on the page
 * limits this to one request each time the code is completed.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseBuyPage;

public class RePurChaseBuyCodeWatcher implements TextWatcher {
	public RePurChaseBuyCodeWatcher(RePurChaseBuyPage rePurChaseBuyPage) {
		page = rePurChaseBuyPage;
	}

	public void afterTextChanged(Editable s) {
		Editable text = RePurChaseBuyPage.getCodeEdit(page).getText();
		if (text == null)
			return;

		String code = RePurChaseBuyPage.getCodeEdit(page).getText().toString();
		// Any code shorter than six characters re-arms the flag. For example, typing "60000" arms
		// it and the sixth character sends the request. Edits that keep six characters then send
		// nothing until the length drops below six again.
		if (code.length() < 6)
			RePurChaseBuyPage.setDateChanged(page, true);

		// a complete six-digit code sends one request for the matching product
		if (code.length() == 6 && RePurChaseBuyPage.isDateChanged(page)) {
			// The flag is cleared before the search, so a code with no matching item also uses up
			// the attempt.
			RePurChaseBuyPage.setDateChanged(page, false);
			for (int i = 0; i < RePurChaseBuyPage.getDataList(page).size(); i++) {
				RePurchaseItemData item = (RePurchaseItemData) RePurChaseBuyPage.getDataList(page).get(i);
				if (code.equals(item.getCode())) {
					final String parameter = 
						"reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + item.getCode();
					int action = 2001;
					int function = RePurChaseBuyPage.resolveFunctionIdOf(page);
					RequestSender.send(2979, action, function, parameter);
					break;
				}
			}
		}

		int cursorPos = s.length();
		RePurChaseBuyPage.getCodeEdit(page).setSelection(cursorPos);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	final RePurChaseBuyPage	page;
}

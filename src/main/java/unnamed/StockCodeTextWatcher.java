/*
 * Checks the search input after each edit. Digit-only text must begin with 43; shorter text that
 * breaks this is cleared with a toast. At six or more digits, a valid code is logged and sent as
 * message 1 only when the busy flag is set, and anything else is cleared. Non-digit text is
 * cleared only once it reaches six characters. beforeTextChanged saves the text as it was before
 * each change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.duliweituo.android.weituo.component.XinSBYXDCX;

public class StockCodeTextWatcher implements TextWatcher {
	public StockCodeTextWatcher(XinSBYXDCX owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String stockCode;
		if (XinSBYXDCX.getSearchInput(this.owner).getText() == null) {
			// Null text is treated as empty, which the next check skips.
			stockCode = "";
		} else {
			stockCode = XinSBYXDCX.getSearchInput(this.owner).getText().toString();
		}

		if (stockCode != null && stockCode.length() > 0) {
			if (this.owner.isDigital(stockCode)) {
				if (stockCode.length() < 6) {
					// Keeping busy set while the text is short arms the single send for when a
					// six-digit code is completed.
					XinSBYXDCX.setBusy(this.owner, true);
					// The prefix is checked as it grows. "4", "43" and "4301" pass, while "5" or
					// "44" are cleared right away.
					if (stockCode.length() == 1) {
						if (!stockCode.contains("4")) {
							XinSBYXDCX.doClearInputWithToast(this.owner);
						}
					} else if (stockCode.length() == 2) {
						if (!stockCode.contains("43")) {
							XinSBYXDCX.doClearInputWithToast(this.owner);
						}
					} else if (stockCode.length() > 2) {
						if (stockCode.indexOf("43") != 0) {
							XinSBYXDCX.doClearInputWithToast(this.owner);
						}
					}
				} else {
					if (this.owner.isXinSBStockCode(stockCode) && XinSBYXDCX.isBusy(this.owner)) {
						// Busy is cleared before sending, so the same complete code doesn't send
						// again.
						XinSBYXDCX.setBusy(this.owner, false);
						XinSBYXDCX.doAddSearchLog(this.owner, stockCode);
						XinSBYXDCX.doSendMessage(this.owner, stockCode, 1);
					} else {
						XinSBYXDCX.doClearInputWithToast(this.owner);
					}
				}
			} else {
				if (stockCode.length() >= 6) {
					XinSBYXDCX.doClearInputWithToast(this.owner);
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// setQuery receives the text as it was before this change.
		XinSBYXDCX.setQuery(this.owner, s.toString());
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	final XinSBYXDCX owner;
}

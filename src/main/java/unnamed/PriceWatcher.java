package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.duliweituo.android.weituo.component.RzrqTransaction;

/**
 * On each new price asks the server, through the page's RzrqTransactionQuote, how much can be
 * bought or sold at it; the quote writes the answer into the hint.
 */
public class PriceWatcher implements TextWatcher {
	final RzrqTransaction transaction;

	public PriceWatcher(RzrqTransaction transaction) {
		this.transaction = transaction;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String price = s.toString();
		// An emptied price sends nothing, so the last answer stays in the hint.
		if (!"".equals(price)) {
			// The quote client is created on first use and reused for later edits.
			if (RzrqTransaction.getTransactionQuote(transaction) == null)
				RzrqTransaction.setTransactionQuote(transaction, new RzrqTransactionQuote(transaction));
			// Every non-empty edit sends a request: typing 10.5 sends four, for 1, 10, 10. and
			// 10.5.
			RzrqTransaction.getTransactionQuote(transaction).request();
		}
	}
}

package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.duliweituo.android.weituo.component.RzrqTransaction;

/**
 * Keeps the quantity a whole positive number: an edit that makes it anything else is undone.
 */
public class QuantityWatcher implements TextWatcher {
	final RzrqTransaction transaction;
	private String previousText;

	public QuantityWatcher(RzrqTransaction transaction) {
		this.transaction = transaction;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Saved before every edit, so a rejected edit can be put back to exactly this text.
		previousText = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		// Empty text passes, so the box can be cleared; an edit that leaves the text unchanged is
		// not undone either.
		if (text.length() > 0 && !transaction.isDigital(text) && !text.equals(previousText)) {
			RzrqTransaction.getQuantityInput(transaction).setText(previousText);
			// Puts the cursor at the end of the restored text.
			RzrqTransaction.getQuantityInput(transaction).setSelection(
					RzrqTransaction.getQuantityInput(transaction).getText().length());
		}
	}
}

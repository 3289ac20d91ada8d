/*
 * Text watcher that stores the watched field's text in the transaction as its pending value just
 * before each edit. Its other two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.duliweituo.android.weituo.component.TransactionNew;

public class CodeTextWatcher implements TextWatcher
{
	final TransactionNew transaction;
	
	public CodeTextWatcher(TransactionNew transaction)
	{
		this.transaction = transaction;
	}
	
	@Override
	public void afterTextChanged(Editable editable) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		// s still holds the old text here, so typing 7 after "6000" stores "6000", not "60007".
		TransactionNew.setPendingValue(transaction, s.toString());
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}

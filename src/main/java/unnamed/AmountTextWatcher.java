/*
 * Recomputes the purchase total in the transaction's balance view whenever the quantity text
 * changes, using the current text of the transaction's price input. Only afterTextChanged does any
 * work. The total is price times quantity, formatted by the transaction's priceFormat, and the
 * view is hidden when either field is empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.TransactionNew;

public class AmountTextWatcher implements TextWatcher
{
	final TransactionNew transaction;
	
	public AmountTextWatcher(TransactionNew transaction)
	{
		this.transaction = transaction;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
        String amountString = s.toString();//购买份额 
        String priceString = TransactionNew.getPriceInput(transaction).getText().toString();//购买价格

        // Both fields must be non-empty, otherwise the balance is hidden rather than left showing
        // an old total.
        if (amountString != null && !"".equals(amountString) && priceString != null && !"".equals(priceString))
        {
            try
            {
                double price = Double.parseDouble(priceString);
                // Quantity must be a whole number that fits in an int, so "1.5" throws and the
                // exception is only logged. For price "10.5" and quantity "200" the total is
                // 2100.0.
                int amount = Integer.parseInt(amountString);
                	
                double balance = price * amount;//购买金额
                TransactionNew.getBalanceView(transaction).setText("￥" + transaction.priceFormat.format(balance));
                if(TransactionNew.getBalanceView(transaction).getVisibility() == View.INVISIBLE)
                {
                	TransactionNew.getBalanceView(transaction).setVisibility(View.VISIBLE);
                }
            }
            catch(NumberFormatException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
        	TransactionNew.getBalanceView(transaction).setVisibility(View.INVISIBLE);
        }
	}
}

/*
 * Checks the price field as it is edited and keeps the views that depend on it up to date.
 * beforeTextChanged saves the cursor position and the old text. afterTextChanged rejects a leading
 * dot or a second dot: it puts the old text back, restores the cursor and shows a floating error
 * toast. For accepted text it recomputes price times quantity in the balance view, hides views
 * when fields are empty, and in buy mode asks the transaction's PriceChangeClient, created on
 * first use, to send a request.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.TransactionNew;

public class PriceInputWatcher2 implements TextWatcher
{
	final TransactionNew transaction;
	/**
	 * Text before the current edit, used to undo a rejected edit.
	 */
	private String previousText;
	/**
	 * Set only while a rejected edit is undone. The setText call runs afterTextChanged again with
	 * this same text, which matches lastText and returns at once. lastText is then set back to
	 * null.
	 */
	private String lastText;
	private int selectionStart;
	
	public PriceInputWatcher2(TransactionNew transaction)
	{
		this.transaction = transaction;
		lastText = null;
		previousText = null;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		// This also runs when the watcher itself calls setText to undo an edit. At that point
		// selectionStart holds the cursor inside the rejected text.
		selectionStart = TransactionNew.getPriceInput(transaction).getSelectionStart();
		previousText = s.toString();
	}

	@Override
	public void afterTextChanged(Editable s)
	{
        String curStr = s.toString();
        int strLength = curStr.length();
        StringBuffer sb = new StringBuffer();
        // curStr is never null here. The comparison with lastText is what stops the nested call.
        if(curStr != null && !curStr.equals(lastText))
        {
        	boolean isInvalid = false;
        	int dotNum = 0;
        	for(int i = 0; i < curStr.length(); i++)
        	{
        		// A dot at index 0, as in ".5", is rejected at once.
        		if(curStr.charAt(i) == '.' && i == 0)
        		{
        			sb.append(transaction.getResources().getString(StringIds.leadingDotError));
        			isInvalid = true;
        			break;
        		}
        		else if(curStr.charAt(i) == '.')
        			dotNum++;
        		
        		// In "1.2.3" the scan stops as an error at the second dot.
        		if(dotNum > 1)
        		{
        			sb.append(transaction.getResources().getString(StringIds.extraDotError));
        			isInvalid = true;
        			break;
        		}
        	}
        	
        	if(isInvalid)
        	{
        		// 恢复到修改前的文本
        		lastText = previousText;
        		int previousLeng = lastText.length();
                TransactionNew.getPriceInput(transaction).setText(lastText);
                lastText = null;
                Editable newable = TransactionNew.getPriceInput(transaction).getText();
                
                if(newable != null)
                {
                	// The cursor is moved back by the number of characters the rejected edit
                	// added. For "1.2" edited to "1.2." with selectionStart 4, this gives 4 - (4 -
                	// 3) = 3, capped at the restored text's length.
                	Selection.setSelection(newable, Math.min(selectionStart - (strLength - previousLeng), newable.toString().length()));
                	TransactionNew.getPriceInput(transaction).invalidate();
                	FloatingToast mToast = FloatingToast.makeText(transaction.getContext(), sb.toString(), 4000, 0);
                    mToast.show();
                }
        	}
        	else
        	{
        		String amountString = TransactionNew.getQuantityInput(transaction).getText().toString();//购买份额 
                String priceString = s.toString();//购买价格
                
                if (priceString != null && !"".equals(priceString) && amountString != null && !"".equals(amountString))
                {
                    try
                    {
                        // Text such as "1." parses to 1.0. Letters or other symbols throw, and the
                        // exception is only logged.
                        double price = Double.parseDouble(priceString);
                    	int amount = Integer.parseInt(amountString);
                        	
                        double balance = price * amount;//购买金额
                        TransactionNew.getBalanceView(transaction).setText("￥" + transaction.priceFormat.format(balance));
                        if(TransactionNew.getBalanceView(transaction).getVisibility()  == View.INVISIBLE)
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
                	// The available-to-buy label is hidden only when the price is empty, not when
                	// only the quantity is.
                	if(priceString == null || "".equals(priceString))
                	{
                		TransactionNew.getAvailableBuyText(transaction).setVisibility(View.INVISIBLE);
                	}
                }
                
                if(priceString != null && !"".equals(priceString) && TransactionNew.isBuyMode(transaction))
                {
                	// The client is created once and kept on the transaction, so later edits reuse
                	// its registration and scheduler.
                	if(TransactionNew.getCallback(transaction) == null)
                		TransactionNew.setCallback(transaction, new PriceChangeClient(transaction));
                	TransactionNew.getCallback(transaction).request();
                }
        	}
        }
        else
        	return;
	}

}

/*
 * Runnable posted by PriceChangeClient that writes the stored available quantity into the
 * available-to-buy label, so "500" shows as "可买500股". It also makes the label visible if it was
 * INVISIBLE.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.TransactionNew;

class PriceTextRunnable implements Runnable
{
	final PriceChangeClient owner;
	
	PriceTextRunnable(PriceChangeClient client)
	{
		owner = client;
	}
	
	public void run()
	{
		TransactionNew.getAvailableBuyText(owner.transaction).setText("可买" + TransactionNew.getAvailableQuantity(owner.transaction) + "股");
		if(TransactionNew.getAvailableBuyText(owner.transaction).getVisibility() == View.INVISIBLE)
		{
			TransactionNew.getAvailableBuyText(owner.transaction).setVisibility(View.VISIBLE);
		}
	}
}

/*
 * Button listener that, only when WeituoHistoryQuery.validateDateRange accepts the query's dates,
 * asks the query to refresh and then hides the soft keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.evtanix.duliweituo.android.weituo.component.WeituoHistoryQuery;

public class RefreshButtonClickListener implements Button.OnClickListener
{
	final WeituoHistoryQuery query;
	public RefreshButtonClickListener(WeituoHistoryQuery popSource){query=popSource;}
	public void onClick(View v)
	{
		if(WeituoHistoryQuery.validateDateRange(query))
		{
			query.requestRefresh();
			Button button=(Button)v;
			((InputMethodManager)query.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(button.getWindowToken(),2);
		}
	}
}

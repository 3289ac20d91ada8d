/*
 * Click listener that asks the history query to refresh only when
 * WeituoHistoryQuery.validateDateRange returns true; it does not touch the keyboard.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.WeituoHistoryQuery;

public class RefreshClickListener implements View.OnClickListener
{
	final WeituoHistoryQuery query;
	public RefreshClickListener(WeituoHistoryQuery popSource){query=popSource;}
	public void onClick(View v)
	{
		if(WeituoHistoryQuery.validateDateRange(query))
			query.requestRefresh();
	}
}

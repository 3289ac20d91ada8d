/*
 * Tells the history query's adapter that its data changed, so the list views attached to it fetch
 * their rows again.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.WeituoHistoryQuery;

public class NotifyAdapterRunnable implements Runnable
{
	final WeituoHistoryQuery query;
	public NotifyAdapterRunnable(WeituoHistoryQuery popSource){query=popSource;}
	public void run(){WeituoHistoryQuery.getAdapter(query).notifyDataSetChanged();}
}

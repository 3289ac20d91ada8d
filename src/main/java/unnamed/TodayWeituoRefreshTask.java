/*
 * Runnable that notifies the TodayWeituo adapter that its data changed, so the list redraws; it
 * belongs on the UI thread.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.TodayWeituo;

public class TodayWeituoRefreshTask implements Runnable
{
    public TodayWeituoRefreshTask(final TodayWeituo todayWeituo) {
        super();
        this.weituo = todayWeituo;
    }

    @Override
    public void run() {
        TodayWeituo.getAdapter(weituo).notifyDataSetChanged();
    }
    
    final TodayWeituo weituo;
}

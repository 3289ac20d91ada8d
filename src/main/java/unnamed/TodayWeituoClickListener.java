/*
 * Click handler that asks the TodayWeituo screen to reload through refreshRequest, whichever view
 * was clicked.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.TodayWeituo;

public class TodayWeituoClickListener implements View.OnClickListener
{
    public TodayWeituoClickListener(final TodayWeituo todayWeituo) {
        super();
        this.weituo = todayWeituo;
    }

    @Override
    public void onClick(final View view) {
        this.weituo.refreshRequest();
    }
    
    final TodayWeituo weituo;
}

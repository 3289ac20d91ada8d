package unnamed;

import com.evtanix.duliweituo.android.weituo.component.TodayWeituo;

/**
 * Shows the response's message in place of the list, with its last character cut off.
 */
public class TodayWeituoUpdateTask implements Runnable
{
    public TodayWeituoUpdateTask(final TodayWeituo todayWeituo, final ErrorResponse order) {
        super();
        this.weituo = todayWeituo;
        this.order = order;
    }

    @Override
    public void run() {
        TodayWeituo.getAdapter(this.weituo).notifyDataSetChanged();
        TodayWeituo.getStatusText(this.weituo).setVisibility(0);
        TodayWeituo.getListView(this.weituo).setVisibility(8);
        // An empty message text is shown as it is, since there is no last character to cut.
        TodayWeituo.getStatusText(this.weituo).setText(this.order.getContent().substring(0, Math.max(0, -1 + this.order.getContent().length())));
    }
    
    private final ErrorResponse order;
    final TodayWeituo weituo;
}

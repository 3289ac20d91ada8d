/*
 * Runnable that refreshes the query's list adapter while the list is hidden and then shows the
 * list. The list is visible after it runs, even if it was hidden before.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqRqfzhzQuery;

public class RqfzhzRefreshRunnable implements Runnable {
    final RzrqRqfzhzQuery query;

    public RqfzhzRefreshRunnable(RzrqRqfzhzQuery query) {
        this.query = query;
    }

    @Override
    public void run() {
        RzrqRqfzhzQuery.getListView(this.query).setVisibility(8);
        RzrqRqfzhzQuery.getAdapter(this.query).notifyDataSetChanged();
        RzrqRqfzhzQuery.getListView(this.query).setVisibility(0);
    }
}

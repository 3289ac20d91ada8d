/*
 * Runnable that replaces the query's list with its empty view and fills the empty view's text with
 * the empty-list notice string.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqRqfzhzQuery;

public class RqfzhzEmptyRunnable implements Runnable {
    final RzrqRqfzhzQuery query;

    public RqfzhzEmptyRunnable(RzrqRqfzhzQuery query) {
        this.query = query;
    }

    @Override
    public void run() {
        // The list is hidden before the empty view is shown, so the two are never visible
        // together.
        RzrqRqfzhzQuery.getListView(this.query).setVisibility(8);
        RzrqRqfzhzQuery.getEmptyView(this.query).setVisibility(0);
        RzrqRqfzhzQuery.getEmptyTextView(this.query).setText(this.query.getResources().getString(StringRes.empty_list_notice));
    }
}

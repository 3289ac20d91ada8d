/*
 * Runnable that marks the query component as animating, shows its tip layout and fills the tip
 * view with the query tip string.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqDbpQuery;

public class DbpQueryLoadingTask implements Runnable {
    final RzrqDbpQuery query;

    public DbpQueryLoadingTask(RzrqDbpQuery rzrqDbpQuery) {
        this.query = rzrqDbpQuery;
    }

    @Override
    public void run() {
        RzrqDbpQuery.setAnimating(this.query, true);
        // 0 is View.VISIBLE.
        RzrqDbpQuery.getTipLayout(this.query).setVisibility(0);
        RzrqDbpQuery.getTipView(this.query).setText(this.query.getResources().getString(StringRes.dbpQueryTip));
    }
}

package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqDbpQuery;

/**
 * Runnable that shows the common toast tip on the query page.
 */
public class DbpQueryToastTask implements Runnable {
    final RzrqDbpQuery query;

    public DbpQueryToastTask(RzrqDbpQuery rzrqDbpQuery) {
        this.query = rzrqDbpQuery;
    }

    @Override
    public void run() {
        // The toast is shown for 4000 with mode 1, as FloatingToast takes them.
        FloatingToast.makeText(this.query.getContext(), this.query.getContext().getResources().getString(StringRes.commonToastTip), 4000, 1).show();
    }
}

/*
 * Shows, when run, a platform Toast on the RePurChaseSQLiuShuiPage with its repurchase string
 * resource and duration 4000, reading resources from the page itself.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseSQLiuShuiPage;

/**
 * Display alerts.
 */
public class SQLiuShuiToastTask implements Runnable {

    final RePurChaseSQLiuShuiPage page;

    public SQLiuShuiToastTask(RePurChaseSQLiuShuiPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        Toast.makeText(page.getContext(), page.getResources().getString(StringRes.repurchaseToastText), 4000).show();
    }
}

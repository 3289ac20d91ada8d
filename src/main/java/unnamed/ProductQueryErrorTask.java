/*
 * Runnable that reports a failed request on the query screen by showing a toast with the
 * request-error text; no screen state is changed.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductQuery;

public class ProductQueryErrorTask implements Runnable {
    final JhlcProductQuery query;

    public ProductQueryErrorTask(JhlcProductQuery jhlcproductquery) {
        query = jhlcproductquery;
    }

    @Override
    public void run() {
        Toast.makeText(query.getContext(), query.getResources().getString(StringRes.requestErrorTip), 4000).show();
    }
}

/*
 * Runnable that reports a failed request on this screen by showing a toast with the request-error
 * text from resources; no screen state is changed.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductCheDan;

public class ProductCheDanErrorTask implements Runnable {
    final JhlcProductCheDan view;

    public ProductCheDanErrorTask(JhlcProductCheDan jhlcproductchedan) {
        view = jhlcproductchedan;
    }

    @Override
    public void run() {
        Toast.makeText(view.getContext(), view.getResources().getString(StringRes.requestErrorTip), 4000).show();
    }
}

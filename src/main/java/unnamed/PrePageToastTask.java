/*
 * Shows, when run, a platform Toast on the RePurChasePrePage with its repurchase string resource
 * and duration 4000, reading resources from the page itself.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.RePurChasePrePage;

/**
 * Convenient class for prompting.
 */
public class PrePageToastTask implements Runnable {

    final RePurChasePrePage page;

    public PrePageToastTask(RePurChasePrePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        Toast.makeText(page.getContext(), page.getResources().getString(StringRes.repurchaseToastText), 4000).show();
    }
}

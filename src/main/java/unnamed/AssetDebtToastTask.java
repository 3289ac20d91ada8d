/*
 * Shows, when run, the same floating toast the asset-debt handler shows for code 1: the page's
 * fixed string, duration 4000 and final argument 1.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqAssetDebtQuery;

/**
 * Convenient class for displaying a toast.
 */
public class AssetDebtToastTask implements Runnable {

    final RzrqAssetDebtQuery page;

    public AssetDebtToastTask(RzrqAssetDebtQuery query) {
        this.page = query;
    }

    @Override
    public void run() {
        FloatingToast.makeText(page.getContext(), page.getContext().getResources().getString(StringRes.rzrqToastText), 4000, 1).show();
    }
}

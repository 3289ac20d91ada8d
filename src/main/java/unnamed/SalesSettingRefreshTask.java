/*
 * Runnable that reloads the layout's adapter with its current sales items. If the adapter is null,
 * it does nothing.
 */
package unnamed;

import com.evtanix.ui.component.SalesSettingLayout;

public class SalesSettingRefreshTask implements Runnable {
    final SalesSettingLayout layout;

    public SalesSettingRefreshTask(SalesSettingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (SalesSettingLayout.getAdapter(layout) != null) {
            SalesSettingLayout.getAdapter(layout).setItems(SalesSettingLayout.getSalesItems(layout));
        }
    }
}

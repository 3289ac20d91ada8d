/*
 * Runnable that holds a key, a value and a count. When run, it passes them with the layout to
 * SalesSettingLayout.showDialog.
 */
package unnamed;

import com.evtanix.ui.component.SalesSettingLayout;

public class SalesSettingUpdateTask implements Runnable {
    final SalesSettingLayout layout;
    private final String key;
    private final String value;
    private final int count;

    public SalesSettingUpdateTask(SalesSettingLayout layout, String key, String value, int count) {
        this.layout = layout;
        this.key = key;
        this.value = value;
        this.count = count;
    }

    @Override
    public void run() {
        SalesSettingLayout.showDialog(layout, key, value, count);
    }
}

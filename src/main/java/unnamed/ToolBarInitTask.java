/*
 * Runnable that asks the toolbar to initialize its items, passing 0 for both arguments.
 */
package unnamed;

import com.evtanix.ui.component.ToolBar;

public class ToolBarInitTask implements Runnable {
    final ToolBar bar;

    public ToolBarInitTask(ToolBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.onInitItems(0, 0);
    }
}

/*
 * Runnable that, when run, asks the WeituoLoginLayout to show a dialog with the title and message
 * captured at construction.
 */
package unnamed;

import com.evtanix.ui.component.WeituoLoginLayout;

public class ShowLoginDialogTask implements Runnable {
    final WeituoLoginLayout outer;
    private final String title;
    private final String message;

    public ShowLoginDialogTask(WeituoLoginLayout layout, String title, String message) {
        outer = layout;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        this.outer.showDialog(this.title, this.message);
    }
}

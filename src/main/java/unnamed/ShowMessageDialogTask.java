/*
 * Captures a title and message and, when run, passes them to the layout's showDialog, behaving the
 * same as ShowLoginDialogTask.
 */
package unnamed;

import com.evtanix.ui.component.WeituoLoginLayout;

public class ShowMessageDialogTask implements Runnable {
    final WeituoLoginLayout outer;
    private final String title;
    private final String message;

    public ShowMessageDialogTask(WeituoLoginLayout layout, String title, String message) {
        outer = layout;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        this.outer.showDialog(this.title, this.message);
    }
}

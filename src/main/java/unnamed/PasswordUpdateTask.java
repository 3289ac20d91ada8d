/*
 * Runnable that asks the WeiTuoRevisePassword to show the captured caption and content through
 * showCaptionDialogFor, so whoever posts the task chooses the thread that shows the dialog.
 */
package unnamed;

import com.evtanix.ui.component.WeiTuoRevisePassword;

public class PasswordUpdateTask implements Runnable {
    final WeiTuoRevisePassword revisePassword;
    private final String caption;
    private final String content;

    public PasswordUpdateTask(WeiTuoRevisePassword weiTuoRevisePassword, String caption, String content) {
        this.revisePassword = weiTuoRevisePassword;
        this.caption = caption;
        this.content = content;
    }

    @Override // java.lang.Runnable
    public void run() {
        WeiTuoRevisePassword.showCaptionDialogFor(this.revisePassword, this.caption, this.content);
    }
}

/*
 * Builds and shows a themed confirmation dialog for a KFSJJList row, filling its title, message
 * and detail text and wiring its two buttons. Both button listeners get the same row index and
 * Dialog instance, so either one can report the choice through notifyDialogClick and close the
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.KFSJJList;

public class ConfirmDialogRunnable3 implements Runnable {
    final KFSJJList owner;
    private final String title;
    private final String message;
    private final String detail;
    /**
     * The row index is not displayed; it is passed unchanged to both button listeners.
     */
    private final int index;

    public ConfirmDialogRunnable3(KFSJJList owner, String title, String message, String detail, int index) {
        this.owner = owner;
        this.title = title;
        this.message = message;
        this.detail = detail;
        this.index = index;
    }

    @Override
    public void run() {
        Dialog d = new Dialog(owner.getContext(), ThemeRes.dialogTheme);
        d.setContentView(LayoutRes.confirmDialog);
        ((TextView) d.findViewById(IdRes.dialogTitle)).setText(title);
        ((TextView) d.findViewById(IdRes.dialogMessage)).setText(message);
        ((TextView) d.findViewById(IdRes.dialogDetail)).setText(detail);
        ((Button) d.findViewById(IdRes.cancelButton)).setOnClickListener(new CancelClickListener3(this, index, d));
        ((Button) d.findViewById(IdRes.confirmButton)).setOnClickListener(new ConfirmClickListener6(this, index, d));
        d.show();
    }
}

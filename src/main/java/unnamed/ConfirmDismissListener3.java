package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeituoChedanConfirm;

/**
 * Any way of dismissing the dialog, including back or outside touch, counts as cancel.
 */
public class ConfirmDismissListener3 implements DialogInterface.OnDismissListener {
    final WeituoChedanConfirm confirm;

    public ConfirmDismissListener3(WeituoChedanConfirm weituoChedanConfirm) {
        this.confirm = weituoChedanConfirm;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        WeituoChedanConfirm.onCancelClick(this.confirm);
    }
}

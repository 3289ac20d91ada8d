package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeituoChedanConfirm;

/**
 * Dialog click listener bound to the confirmation screen; its click handler does nothing.
 */
public class ConfirmClickListener5 implements DialogInterface.OnClickListener {
    final WeituoChedanConfirm confirm;

    public ConfirmClickListener5(WeituoChedanConfirm weituoChedanConfirm) {
        this.confirm = weituoChedanConfirm;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}

/*
 * Dialog button listener for the financing mark screen whose click only dismisses the dialog,
 * whichever button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.RzrqFinancingMark;

public class MarkDialogDismissListener implements DialogInterface.OnClickListener {
    final RzrqFinancingMark mark;

    public MarkDialogDismissListener(RzrqFinancingMark mark) {
        this.mark = mark;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

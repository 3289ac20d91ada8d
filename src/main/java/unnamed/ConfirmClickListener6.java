/*
 * Click handler for the confirm button of the dialog ConfirmDialogRunnable3 builds: it tells each
 * registered ListActionListener that the dialog was confirmed (true) for its stored row index,
 * then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.KFSJJList;

import java.util.Iterator;

class ConfirmClickListener6 implements View.OnClickListener {
    final ConfirmDialogRunnable3 parent;
    private final int index;
    private final Dialog dialog;

    ConfirmClickListener6(ConfirmDialogRunnable3 parent, int index, Dialog dialog) {
        this.parent = parent;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With no listeners, nobody is notified, but the dialog is always dismissed.
        if (KFSJJList.getItemClickListeners(parent.owner) != null && KFSJJList.getItemClickListeners(parent.owner).size() > 0) {
            Iterator iterator = KFSJJList.getItemClickListeners(parent.owner).iterator();
            while (iterator.hasNext()) {
                ((ListActionListener) iterator.next()).notifyDialogClick(true, index);
            }
        }
        dialog.dismiss();
    }
}

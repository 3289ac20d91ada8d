/*
 * Handles the OK button of a PurchaseListDialogTask dialog by calling notifyDialogClick(true,
 * index) on each PurchaseListCallback in the list's listener collection, in order, then
 * dismissing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.RePurchaseList;

import java.util.ArrayList;

/**
 * Convenient class for the confirmation button of the dialog box.
 */
class PurchaseListPositiveClickListener implements View.OnClickListener {

    final PurchaseListDialogTask owner;
    private final int index;
    private final Dialog dialog;

    PurchaseListPositiveClickListener(PurchaseListDialogTask owner, int index, Dialog dialog) {
        this.owner = owner;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A null or empty collection skips notification; the dialog is still dismissed.
        if (RePurchaseList.getItemClickListeners(owner.list) != null && RePurchaseList.getItemClickListeners(owner.list).size() > 0) {
            // Unchecked cast to ArrayList; a callback that throws stops the loop and the dismiss.
            for (PurchaseListCallback callback : (ArrayList<PurchaseListCallback>) RePurchaseList.getItemClickListeners(owner.list)) {
                callback.notifyDialogClick(true, index);
            }
        }
        dialog.dismiss();
    }
}

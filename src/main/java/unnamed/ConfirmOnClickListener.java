/*
 * Confirm-button handler for ShowCustomDialog's dialog. It asks the withdrawals page to request
 * its initial data, then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.v14.WithDrawals;

class ConfirmOnClickListener implements View.OnClickListener {
    final ShowCustomDialog owner;

    private final Dialog dialog;

    ConfirmOnClickListener(ShowCustomDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // The request is issued before dismissal and uses the page held by the owning
        // ShowCustomDialog.
        WithDrawals.requestInitData(owner.page);
        dialog.dismiss();
    }
}

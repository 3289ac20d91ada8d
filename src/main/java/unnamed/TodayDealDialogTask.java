/*
 * Runnable that builds and shows an alert dialog with the given title and message and a single OK
 * button.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.TodayDeal;

public class TodayDealDialogTask implements Runnable {
    final TodayDeal deal;
    private final String title;
    private final String message;

    public TodayDealDialogTask(TodayDeal deal, String title, String message) {
        this.deal = deal;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog.Builder adb = new AlertDialog.Builder(deal.getContext());
        adb.setTitle(title);
        adb.setMessage(message);
        // With a null listener, the OK button only dismisses the dialog.
        adb.setPositiveButton(R.string.button_ok, null);
        Dialog dialog = adb.create();
        // The dismiss listener keeps a reference to this task, but its onDismiss body is empty.
        dialog.setOnDismissListener(new TodayDealDismissListener(this));
        dialog.show();
    }
}

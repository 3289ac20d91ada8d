/*
 * Dismiss listener holding its TodayDealDialogTask. Dismissing the dialog runs nothing here.
 */
package unnamed;

import android.content.DialogInterface;

class TodayDealDismissListener implements DialogInterface.OnDismissListener {
    final TodayDealDialogTask task;

    TodayDealDismissListener(TodayDealDialogTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}

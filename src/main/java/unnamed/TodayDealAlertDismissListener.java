/*
 * Dismiss callback that TodayDealAlertTask attaches to its dialog; it holds the task and takes no
 * action when the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;

class TodayDealAlertDismissListener implements DialogInterface.OnDismissListener
{
    TodayDealAlertDismissListener(final TodayDealAlertTask todayDealAlertTask) {
        super();
        this.task = todayDealAlertTask;
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
    }

    final TodayDealAlertTask task;
}

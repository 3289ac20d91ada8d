/*
 * Dismiss callback that TodayWeituoAlertTask attaches to its dialog; it holds the task and takes
 * no action when the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;

class TodayWeituoAlertDismissListener implements DialogInterface.OnDismissListener
{
    TodayWeituoAlertDismissListener(final TodayWeituoAlertTask todayWeituoAlertTask) {
        super();
        this.task = todayWeituoAlertTask;
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
    }

    final TodayWeituoAlertTask task;
}

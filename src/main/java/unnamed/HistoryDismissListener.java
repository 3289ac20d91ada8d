/*
 * Dismiss listener for HistoryMessageTask's dialog that keeps the task reference and does nothing.
 */
package unnamed;

import android.content.DialogInterface;

class HistoryDismissListener implements DialogInterface.OnDismissListener {
	final HistoryMessageTask owner;

	HistoryDismissListener(HistoryMessageTask task) {
		owner = task;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}

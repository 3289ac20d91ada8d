/*
 * Runnable that builds and shows an alert with the given title and message and one OK button,
 * using the history view's context.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.WeiTuoHistory;

public class HistoryMessageTask implements Runnable {
	final WeiTuoHistory history;
	private final String title;
	private final String message;

	public HistoryMessageTask(WeiTuoHistory owner, String s1, String s2) {
		history = owner;
		title = s1;
		message = s2;
	}

	@Override
	public void run() {
		AlertDialog.Builder b = new AlertDialog.Builder(history.getContext());
		b.setTitle(title);
		b.setMessage(message);
		// A null listener gives the OK button no action of its own.
		b.setPositiveButton(R.string.button_ok, null);
		Dialog d = b.create();

		// The attached listener does nothing on dismiss.
		d.setOnDismissListener(new HistoryDismissListener(this));
		d.show();
	}
}

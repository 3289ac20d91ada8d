/*
 * Runnable that builds and shows an alert dialog with the stored title and message, using the
 * layout's context. Its single OK button has a null listener, so pressing it just dismisses the
 * dialog.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.CurdayWeituoLayout;

public class ResultDialogRunnable implements Runnable {

	final CurdayWeituoLayout layout;
	private final String title;
	private final String message;

	public ResultDialogRunnable(CurdayWeituoLayout xLayout, String xtitle, String xmessage) {
		layout = xLayout;
		title = xtitle;
		message = xmessage;
	}

	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(layout.getContext());
		builder.setTitle(this.title);
		builder.setMessage(this.message);
		builder.setPositiveButton(R.string.button_ok,
				null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}

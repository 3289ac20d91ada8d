/*
 * Builds and shows the buy confirmation dialog from a title and a message. Cancel only dismisses
 * the dialog, while OK goes to RePurChaseBuyClearListener, which may send a request and clears the
 * page's inputs. run() creates views, so it must execute on the UI thread.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseBuyPage;

public class RePurChaseBuyConfirmDialog implements Runnable {
	public RePurChaseBuyConfirmDialog(RePurChaseBuyPage rePurChaseBuyPage, String header, String message) {
		page = rePurChaseBuyPage;
		title = header;
		text = message;
	}

	public void run() {
		Dialog dialog = new Dialog(page.getContext(), StyleRes.dialogTheme);
		dialog.setContentView(LayoutRes.confirmDialog);

		TextView titleView = (TextView) dialog.findViewById(ResourceId.dialogTitle);
		titleView.setText(title);

		TextView messageView = (TextView) dialog.findViewById(ResourceId.dialogMessage);
		// Adds 3.4 pixels of extra spacing and doubles the line height of the message text.
		messageView.setLineSpacing(3.4f, 2.0f);
		messageView.setText(text);

		Button negativeButton = (Button) dialog.findViewById(ResourceId.cancelButton);
		negativeButton.setOnClickListener(new RePurChaseBuyDismissListener(this, dialog));

		Button positiveButton = (Button) dialog.findViewById(ResourceId.okButton);
		positiveButton.setOnClickListener(new RePurChaseBuyClearListener(this, title, dialog));

		dialog.show();
	}

	final RePurChaseBuyPage	page;
	private final String	text;
	private final String	title;
}

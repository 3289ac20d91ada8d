/*
 * Shows a confirmation dialog with a title, message and mark for one row of the order page, then
 * reports the user's choice back to that page. Both buttons carry the row index, so the page
 * learns which row was confirmed or declined. run() creates views, so it must execute on the UI
 * thread.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseOrderPage;

public class RePurChaseOrderDialog implements Runnable {

	public RePurChaseOrderDialog(RePurChaseOrderPage rePurChaseOrderPage, String title, String message, String mark,
			int index) {
		page = rePurChaseOrderPage;
		this.title = title;
		msg = message;
		this.mark = mark;
		position = index;
	}

	public void run() {
		Dialog dialog = new Dialog(page.getContext(), StyleRes.dialogTheme);
		dialog.setContentView(LayoutRes.confirmDialog);

		TextView titleView = (TextView) dialog.findViewById(ResourceId.dialogTitle);
		titleView.setText(title);

		TextView messageView = (TextView) dialog.findViewById(ResourceId.dialogMessage);
		messageView.setText(msg);

		TextView markView = (TextView) dialog.findViewById(ResourceId.dialogMark);
		markView.setText(mark);

		// Both listeners call notifyDialogClick before dismissing, so the page is told of the
		// choice before the dialog closes.
		Button negativeButton = (Button) dialog.findViewById(ResourceId.cancelButton);
		negativeButton.setOnClickListener(new RePurChaseOrderNegativeListener(this, position, dialog));

		Button positiveButton = (Button) dialog.findViewById(ResourceId.okButton);
		positiveButton.setOnClickListener(new RePurChaseOrderPositiveListener(this, position, dialog));

		dialog.show();
	}

	private final String	mark;
	final RePurChaseOrderPage	page;
	private final String	msg;
	private final int	position;
	private final String	title;
}

/*
 * Runnable that builds a themed confirm dialog for the KFSJJfhsz screen from the given title and
 * content, then shows it. Cancel only closes the dialog. Confirm sends a request with no body
 * through ConfirmDialogClickListener2 and then closes it. Run it on the UI thread, because it
 * creates and shows views.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.KFSJJfhsz;

public class ShowConfirmDialogTask2 implements Runnable {

	final KFSJJfhsz host;
	private final String title;
	private final String content;
	
	public ShowConfirmDialogTask2(KFSJJfhsz host, String title, String content){
		this.host = host;
		this.title = title;
		this.content = content;
	}
	
	@Override
	public void run() {
		final Dialog dialog = new Dialog(host.getContext(),
				StyleRes.dialogTheme);
		dialog.setContentView(LayoutRes.confirmDialog);
		((TextView) dialog.findViewById(ResourceId.dialogTitle)).setText(title);
		final TextView contentView = (TextView) dialog
				.findViewById(ResourceId.dialogContent);

		// The arguments are (add, mult): 3.4 extra pixels plus twice the normal line height.
		contentView.setLineSpacing(3.4f, 2.0f);

		contentView.setText(content);
		final Button cancelBtn = (Button) dialog
				.findViewById(ResourceId.cancelButton);
		cancelBtn.setOnClickListener(new DismissDialogClickListener2(
				ShowConfirmDialogTask2.this, dialog));
		final Button confirmBtn = (Button) dialog
				.findViewById(ResourceId.confirmButton);
		confirmBtn
				.setOnClickListener(new ConfirmDialogClickListener2(
						ShowConfirmDialogTask2.this,
						dialog));

		dialog.show();
	}

}

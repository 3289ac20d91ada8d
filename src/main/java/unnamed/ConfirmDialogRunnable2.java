/*
 * Builds and shows a confirmation dialog with the given title and body on the owner's context. The
 * cancel button only dismisses it (DismissClickListener3), and the confirm button sends a request
 * and then dismisses it (ConfirmClickListener4). The dialog is created when run() executes, so the
 * thread it is built on depends on where the caller posts the Runnable.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.hbJJjjsg;

public class ConfirmDialogRunnable2 implements Runnable {
	public ConfirmDialogRunnable2(hbJJjjsg owner, String title, String content) {
		this.owner = owner;
		this.title = title;
		this.content = content;
	}

	@Override
	public void run() {
		// The content view must be set before the findViewById lookups below, or they find
		// nothing.
		Dialog dialog = new Dialog(owner.getContext(), ResourceIdsB.idTwo);
		dialog.setContentView(LayoutRes.confirmDialog);
		((TextView) dialog.findViewById(IdRes.dialogTitle)).setText(title);
		TextView contentLabel = (TextView) dialog.findViewById(IdRes.dialogContent);
		// Adds 3.4 pixels to each line and doubles the line height.
		contentLabel.setLineSpacing(3.4f, 2.0f);
		contentLabel.setText(content);

		((Button) dialog.findViewById(IdRes.cancelButton)).setOnClickListener(new DismissClickListener3(this, dialog));
		((Button) dialog.findViewById(IdRes.confirmButton)).setOnClickListener(new ConfirmClickListener4(this, dialog));
		dialog.show();
	}

	private final String content;

	final hbJJjjsg owner;

	private final String title;
}

package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjrg;

/**
 * Shows the server's confirm question (error 3016) for a subscription; confirming sends the
 * request on, cancelling only closes the dialog.
 */
public class ConfirmDialogTask implements Runnable {

	final KFSJJjjrg owner;
	private final String title;
	private final String message;

	public ConfirmDialogTask(KFSJJjjrg owner, String title, String message) {
		this.owner = owner;
		this.title = title;
		this.message = message;
	}

	@Override
	public void run() {
		// Builds the dialog from the owner's context, so it must run on the UI thread while the
		// owner belongs to an activity.
		new AlertDialog.Builder(owner.getContext()).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new ConfirmPositiveListener(owner))
				.setNegativeButton("取消", new ConfirmNegativeListener(owner)).create().show();
	}
}

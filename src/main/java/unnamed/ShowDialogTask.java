package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjsh;

/**
 * Shows the server's confirm question (error 3016) for a redemption; confirming sends the request
 * on, cancelling only closes the dialog.
 */
public class ShowDialogTask implements Runnable {

	final KFSJJjjsh owner;
	private final String title;
	private final String message;

	public ShowDialogTask(KFSJJjjsh owner, String title, String message) {
		this.owner = owner;
		this.title = title;
		this.message = message;
	}

	@Override
	public void run() {
		// This builds and shows a dialog, so post it to the UI thread.
		new AlertDialog.Builder(owner.getContext()).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming resends the redemption with the page's request id and no
						// parameter text, then closes the dialog.
						RequestSender.sendRequest(KFSJJjjsh.SHUHUI_FRAME_ID, KFSJJjjsh.SHUHUI_PAGE_ID,
								KFSJJjjsh.getRequestId(owner), null);
						dialog.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}
}

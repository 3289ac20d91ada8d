package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjrg;

/**
 * Shows the subscription page's return-message dialog with its stored error code and message.
 */
public class ErrorDialogTask implements Runnable {

	final KFSJJjjrg owner;

	public ErrorDialogTask(KFSJJjjrg owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The code and message are read when the task runs, not when it is built, so the dialog
		// shows the values stored last.
		owner.showRetMsgDialog(KFSJJjjrg.getErrorCode(owner), KFSJJjjrg.getDialogMessage(owner));
	}
}

package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjsh;

/**
 * Shows the redemption page's stored error message as a toast.
 */
public class ErrorToastTask implements Runnable {

	final KFSJJjjsh owner;

	public ErrorToastTask(KFSJJjjsh owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The message is read when the task runs, so the toast shows the last one stored.
		Toast.makeText(owner.getContext(), KFSJJjjsh.getMessage(owner), 4000).show();
	}
}

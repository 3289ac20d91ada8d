/*
 * Runnable that shows a floating toast with the text resource StringRes.noticeText, the same
 * notice MessageHandler2 shows for message 4.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjxxcx;

public class ShowLoadingTask implements Runnable {
	
	final KFSJJjjxxcx owner;
	
	// Constructor
	public ShowLoadingTask(KFSJJjjxxcx fund) {
		this.owner = fund;
	}

	@Override
	public void run() {
        FloatingToast.makeText(owner.getContext(), owner.getContext().getResources().getString(StringRes.noticeText), 4000, 1).show();
	}
}

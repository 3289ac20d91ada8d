/*
 * Runnable that opens the KFSJJjjcd screen's return-message dialog. The error code and message are
 * read when it runs, not when it is posted.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjcd;

public class JjjcdRetMsgTask implements Runnable {
	
	final KFSJJjjcd host;
	
	public JjjcdRetMsgTask(KFSJJjjcd host){
		this.host = host;
	}

	@Override
	public void run() {
		host.showRetMsgDialog(KFSJJjjcd.getErrorCode(host),
				KFSJJjjcd.getDialogMessage(host));
	}
}

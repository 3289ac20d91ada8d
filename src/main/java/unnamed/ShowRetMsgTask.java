/*
 * Runnable that opens the KFSJJfhsz return-message dialog. The status code and title are read when
 * it runs, not when it is posted.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJfhsz;

public class ShowRetMsgTask implements Runnable{

	final KFSJJfhsz host;
	
	public ShowRetMsgTask(KFSJJfhsz host){
		this.host = host;
	}
	
	@Override
	public void run() {
		host.showRetMsgDialog(KFSJJfhsz.getStatusCode(host), KFSJJfhsz.getDialogTitle(host));
	}
}

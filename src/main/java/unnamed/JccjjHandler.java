/*
 * Message handler for the KFSJJccjj screen. When what is 1, a TableResponse payload goes to the
 * screen's dispatchResult. When what is 2, a floating toast shows the request-error string. Every
 * other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.KFSJJccjj;

public class JccjjHandler  extends Handler{
	final KFSJJccjj host;

	public JccjjHandler(KFSJJccjj host){
		super();
		this.host = host;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// A what-1 message whose payload is not a TableResponse is dropped.
			if (msg.obj instanceof TableResponse){
            	TableResponse response = (TableResponse) msg.obj;
            	KFSJJccjj.dispatchResult(host, response);
            }
			break;			
		case 2:
			FloatingToast.makeText(host.getContext(),
					host.getContext().getResources().getString(
							StringRes.requestError),
							4000, 1).show();
			break;
		default:
			break;
		}
	}
}

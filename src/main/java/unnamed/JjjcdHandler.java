/*
 * Message handler for the KFSJJjjcd screen. When what is 1, a TableResponse payload is applied to
 * the screen through applyTable. When what is 3, a floating toast shows the request-error string.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjcd;

public class JjjcdHandler  extends Handler{
	final KFSJJjjcd host;

	public JjjcdHandler(KFSJJjjcd host){
		super();
		this.host = host;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// A what-1 message with any other payload type is dropped.
			if (msg.obj instanceof TableResponse){
            	TableResponse response = (TableResponse) msg.obj;
            	KFSJJjjcd.applyTable(host, response);
            }
			break;
			
		case 2:
			final boolean isFirst = (msg.obj instanceof ErrorResponse);
			break;
			
		case 3:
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

/*
 * Message handler for the KFSJJfhsz screen. Code 1 passes table data and code 2 passes text data
 * to the screen's dispatch methods. Code 3 shows the request-error floating toast. Code 4 clears
 * the fund selection back to its unchosen state.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.KFSJJfhsz;

public class JfhszHandler extends Handler {

	final KFSJJfhsz host;
	
	public JfhszHandler(KFSJJfhsz host){
		this.host = host;
	}
	
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:// TABLE
		{
			// No instanceof check is made, so a what-1 message must carry a TableResponse or the
			// cast throws.
			TableResponse response = (TableResponse) msg.obj;
			KFSJJfhsz.dispatchTableData(host, response);
			break;
		}
		case 2:// TEXT
			KFSJJfhsz.dispatchTextData(host, (PacketDetail) msg.obj);
			break;
		case 3:// ERROR
			FloatingToast.makeText(host.getContext(),
					host.getContext().getResources().getString(
							StringRes.requestError),
					4000, 1).show();
			break;
		case 4:
			KFSJJfhsz.getFundCodeView(host).setText("");
			KFSJJfhsz.getFundNameView(host).setText("");
			KFSJJfhsz.getFundNameButton(host).setText("请选择基金");
			KFSJJfhsz.setSelectedColumn(host, 0);
			KFSJJfhsz.setSelectedFund(host, null);
			break;

		}
	}
}

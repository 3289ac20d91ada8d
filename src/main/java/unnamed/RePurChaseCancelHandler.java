/*
 * Passes messages whose what is 5 to the cancel page as a query result and ignores every other
 * code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseCancelPage;

public class RePurChaseCancelHandler extends Handler {
	public RePurChaseCancelHandler(RePurChaseCancelPage rePurChaseCancelPage) {
		page = rePurChaseCancelPage;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			// The cast is unchecked, so msg.obj must be a TableResponse or null, or a
			// ClassCastException is thrown.
			RePurChaseCancelPage.handleQueryResult(page, (TableResponse) msg.obj);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

	final RePurChaseCancelPage	page;
}

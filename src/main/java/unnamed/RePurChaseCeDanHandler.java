/*
 * Passes messages whose what is 5 to the CeDan page as a query result and ignores every other
 * code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseCeDanPage;

public class RePurChaseCeDanHandler extends Handler {
	public RePurChaseCeDanHandler(RePurChaseCeDanPage rePurChaseCeDanPage) {
		page = rePurChaseCeDanPage;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			// The cast is unchecked, so msg.obj must be a TableResponse or null, or a
			// ClassCastException is thrown.
			RePurChaseCeDanPage.handleQueryResult(page, (TableResponse) msg.obj);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

	final RePurChaseCeDanPage	page;
}

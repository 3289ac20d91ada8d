/*
 * Passes messages whose what is 5 to the order page's table update and ignores every other code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseOrderPage;

public class RePurChaseOrderHandler extends Handler {
	public RePurChaseOrderHandler(RePurChaseOrderPage rePurChaseOrderPage) {
		page = rePurChaseOrderPage;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			// The cast is unchecked, so msg.obj must be a TableResponse or null, or a
			// ClassCastException is thrown.
			RePurChaseOrderPage.updateTable(page, (TableResponse) msg.obj);
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}

	final RePurChaseOrderPage	page;
}

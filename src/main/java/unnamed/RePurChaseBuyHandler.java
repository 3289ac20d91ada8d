/*
 * Routes page messages on the handler's thread. A what of 1 with a PacketDetail fills the buy
 * page's fields, and a what of 7 with a TableResponse becomes the page's data list. Other codes
 * are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseBuyPage;

public class RePurChaseBuyHandler extends Handler {
	public RePurChaseBuyHandler(RePurChaseBuyPage rePurChaseBuyPage) {
		page = rePurChaseBuyPage;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// instanceof also rejects null, so a message without a payload is dropped silently.
			if (msg.obj instanceof PacketDetail) {
				PacketDetail message = (PacketDetail) msg.obj;
				RePurChaseBuyPage.fillFieldsOf(page, message);
			}
			break;

		case 7:
			if (msg.obj instanceof TableResponse) {
				TableResponse response = (TableResponse) msg.obj;
				RePurChaseBuyPage.setDataList(page, response);
			}
			break;

		default:
			break;
		}
	}

	final RePurChaseBuyPage	page;
}

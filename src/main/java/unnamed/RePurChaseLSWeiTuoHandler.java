/*
 * Hands messages whose what is 7 and whose payload is a TableResponse to the page's table update.
 * Other codes and null or wrongly typed payloads are dropped without error, and
 * super.handleMessage is not called.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseLSWeiTuoPage;

public class RePurChaseLSWeiTuoHandler extends Handler {

	public RePurChaseLSWeiTuoHandler(RePurChaseLSWeiTuoPage rePurChaseLSWeiTuoPage) {
		page = rePurChaseLSWeiTuoPage;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 7:
			if (msg.obj instanceof TableResponse)
				RePurChaseLSWeiTuoPage.updateTable(page, (TableResponse) msg.obj);
			break;
		default:
			break;
		}
	}

	final RePurChaseLSWeiTuoPage	page;
}

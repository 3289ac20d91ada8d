/*
 * Handler for the history host that dispatches on message.what: 1 applies a TableResponse carried
 * in obj to the host, 2 shows a floating tip from string resources, and other codes are ignored.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.DYHZjlscxransferHistory;

/**
 * 资金流水处理消息
 * 
 */
public class HistoryMessageHandler extends Handler {
	/**
	 * 宿主
	 */
	final DYHZjlscxransferHistory history;

	/**
	 * 资金历史处理消息
	 * 
	 */
	public HistoryMessageHandler(DYHZjlscxransferHistory pControl) {
		// The no-argument Handler constructor binds to the Looper of the creating thread, so this
		// must be built on a thread that has one, normally the UI thread.
		super();
		history = pControl;
	}

	/**
	 * 消息响应
	 * 
	 * @param message
	 */
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 1:
				// Under code 1, an obj of any other type, or null, is dropped without notice.
				if (message.obj instanceof TableResponse) {
					DYHZjlscxransferHistory.applyTableDataTo(
							history, (TableResponse) message.obj);
				}
				break;
			case 2:
				Resources res = history.getContext().getResources();
				FloatingToast
						.makeText(history.getContext(),
								res.getString(StringRes.history_tip),
								4000, 1).show();
				break;
		}
	}
}

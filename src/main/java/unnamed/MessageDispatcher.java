/*
 * Routes a message by its type to the app's BaseUiManager. Type 7504 calls init, type 7501 opens a
 * new or an existing frame, and type 7531 forwards a DataRequest payload to dispatch. Other types
 * are ignored.
 */
package unnamed;

import com.evtanix.app.AndroidAppFrame;

/**
 * 消息分发。
 */
public class MessageDispatcher {

	/**
	 * 分发消息到具体消息处理方法中。
	 */
	public static void dispatch(Message2 msg) {
		int msgType = msg.getType();
		BaseUiManager pageManager = AndroidAppFrame.getInstance().getAppContext();
		switch (msgType) {
		case 7504:
			pageManager.init();
			break;
		case 7501:
			// Type 7501 must be a ValueMessage, or the cast throws ClassCastException.
			ValueMessage r = (ValueMessage) msg;
			if(r.isNewFrame()){				
				pageManager.handleFrame(r);
			}else{				
				pageManager.gotoFrame(r);
			}
			break;
		case 7531:
			Payload d = msg.getPayload();
			if (d instanceof DataRequest) {
				pageManager.dispatch((DataRequest) d);
			}
		default:
			break;
		}
	}
}

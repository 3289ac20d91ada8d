/*
 * Routes each message by its getType code to the app frame, the current activity, the panel or the
 * downloader. Before routing, it closes the options menu of the current activity when that
 * activity is of the imported platform activity class. Codes with no case, such as 7531, do
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.evtanix.duliweituo.plat.android.Hexin;

public class RequestDispatcher {
	
	/**
	 * Turns the payload's NamedValue rawValue into a code through RequestSender.resolveCode for
	 * payload ids 0x0001 and 0x0015. It stores that code in the NamedValue's value. When the frame
	 * has a group table, it passes the current value and the code to the table to look up the new
	 * value. Other ids keep the message's value. The payload must be present, and must hold a
	 * NamedValue for those two ids.
	 */
	private static int resolveIntValue(StateMessage msg) {
		AppFrameBase frame = AppFrameHolder.getAppFrame();
        
        byte msgState = msg.getState();
        int value = msg.getValue();
        
        if(msgState == 1){
            Payload payload = msg.getPayload();
            int payloadId = payload.getId();
            if(payloadId == 0x0001 || payloadId == 0x0015){
                NamedValue namedValue = (NamedValue)payload.getData();
                String rawValue = namedValue.rawValue;
                String code = RequestSender.resolveCode(rawValue);
                namedValue.value = code;
                FrameGroupTable groupTable = frame.getGroupTable();
                if (groupTable != null) {
                    value = groupTable.lookupValue(value, code);
                }
            }
            
        }
		
		return value;
	}
	
	/**
	 * Runs before every dispatch and closes the menu only when the current activity is of that
	 * class and its options menu is non-null.
	 */
	public static void closeHexinOptionsMenu(Message2 message){
		AppWindow reMan = RequestSender.getRequestManager();
        Activity activity = reMan != null ? reMan.getActivity() : null;
        if (activity instanceof Hexin) {
        	Hexin hexin = ((Hexin) activity);
        	if (hexin.getOptionsMenu() != null) {
        		((Hexin) activity).closeOptionsMenu();
        	}
        }
	}

	public static void dispatch(Message2 message) {
		closeHexinOptionsMenu(message);
		// getType is fixed for each message class, so each case casts to the class that reports
		// its code; StateMessage reports 7510, not its parent's 7501.
		int type = message.getType();
		AppFrameBase frame = AppFrameHolder.getAppFrame();

		switch (type) {
		case 7502: {
			StartActivityMessage startmsg = (StartActivityMessage) message;
			Activity activity = null;
			AppWindow reMan = RequestSender.getRequestManager();
			if (reMan != null) {
				activity = reMan.getActivity();
			}
			// With no current activity, or a key with no registered activity class, the message is
			// dropped.
			if (activity != null) {
				Intent intent = startmsg.createIntent();
				if (intent != null) {
					activity.startActivity(intent);
					// overridePendingTransition exists from API level 5; both paths return and
					// skip the break.
					if (Build.VERSION.SDK_INT >= 5) {
						int one = AnimRes.activity_enter;
						int two = 0;
						new ActivityTransition()
								.overrideTransition(activity, one, two);
						return;
					}
					return;
				}
			}
			break;
		}
		case 7509:
			frame.flushScreen();
			break;
		case 7527:
			// The record is cleared before the flush, where 7509 only flushes.
			frame.clearRecord();
			frame.flushScreen();
			break;
		case 7501:
			ValueMessage valMsg = (ValueMessage) message;
			// A disabled value message goes to forwardEvent instead of handleMessage.
			if (valMsg.isEnabled()) {
				frame.handleMessage(valMsg);
			} else {
				frame.forwardEvent(valMsg);
			}
			break;
		case 7510: {
			StateMessage stateMsg = (StateMessage) message;

			byte msgState = stateMsg.getState();
			int value = stateMsg.getValue();

			// Only state 1 rewrites the value; setValue runs in every case, so other states pass
			// on the value they already carry.
			if (msgState == 1) {
				value = resolveIntValue(stateMsg);
			}
			stateMsg.setValue(value);
			frame.handleMessage(stateMsg);
			break;
		}
		case 7522:
			frame.getPanel().show();
			break;

		case 7526:
			frame.getPanel().hide();
			break;

		case 7529: {
			// stopAll runs before clearAll, then the panel is hidden as in 7526.
			Downloader downloader = Downloader.getInstance();
			downloader.stopAll();
			downloader.clearAll();
			frame.getPanel().hide();
			break;
		}

		case 7504:
			frame.clearState();
			break;

		default:
			break;
		}
	}
}

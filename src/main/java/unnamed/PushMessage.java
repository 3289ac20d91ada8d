/*
 * One stored push row; PushMessageManager.getMessage fills its package-private fields straight
 * from a push_message cursor and keeps the manager as owner.
 */
package unnamed;

public class PushMessage {
	
	int msgId;
	String content;
	String stockCode;
	String seq;
	int importance;
	int type;
	int flag;
	String time;
	String pushId;
    final PushMessageManager owner;

    PushMessage(PushMessageManager pushmessagemanager) {
        super();
        owner = pushmessagemanager;
    }

    public int getFlag() {
        return flag;
    }

}

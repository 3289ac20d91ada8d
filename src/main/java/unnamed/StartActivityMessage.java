/*
 * Message of type 7502 asking RequestDispatcher to start the activity registered under its key.
 * The static map links keys to activity classes, and only key 0 is registered, with
 * LoginAndRegisterActivity. createIntent builds the intent against the request manager's current
 * activity and adds extra under the key param when it is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.evtanix.duliweituo.plat.android.LoginAndRegisterActivity;

import java.util.HashMap;
import java.util.Map;

public class StartActivityMessage extends Message2 {

	private int activityKey;
	private boolean reuseInstance;
	private String extra;
	private static Map activityMap = new HashMap();

	static {
		activityMap.put(Integer.valueOf(0), LoginAndRegisterActivity.class);
	}

	public StartActivityMessage(int type, int key, boolean flag) {
		super(type);
		activityKey = key;
		reuseInstance = flag;
	}

	@Override
	public int getType() {
		return 7502;
	}

	public Intent createIntent() {
		// An unregistered key, or no current activity, gives null, and the dispatcher then starts
		// nothing.
		Class clazz = (Class) activityMap.get(Integer.valueOf(activityKey));
		if (clazz != null) {
			Activity activity = null;
			AppWindow reqMan = RequestSender.getRequestManager();
			if (reqMan != null) {
				activity = reqMan.getActivity();
			}
			if (activity != null) {
				Intent intent = new Intent(activity, clazz);
				if (extra != null)
					intent.putExtra("param", extra);

				return intent;
			}
		}
		return null;
	}

}

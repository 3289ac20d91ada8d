package unnamed;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

/**
 * The trading Hexin's query_account request: its reply (a text reply, read as the quotes app
 * reads it) gives the mobile number bound to the account, which goes to the user info; once the
 * reply is in, the query is recorded in simple_database under the user name, so that it is sent
 * once per user.
 */
public class AccountRequest implements PacketReceiver {
	/**
	 * Starts true, so nothing is recorded until setSaved(false) marks the query as not yet
	 * recorded for this user.
	 */
	private boolean saved = true;
	private int sessionId = -1;

	public void setSaved(boolean saved) {
		this.saved = saved;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public void receive(PacketInfo packet) {
		// This runs first, for any packet, including one that is not read below.
		ClientRegistry.unregister(sessionId);
		if (!(packet instanceof ResponseMessage) || ((ResponseMessage) packet).getType() != 4)
			return;
		DataRecord record = new DataRecord();
		XmlRecordParser.parseResponse(new ByteArrayInputStream(((ResponseMessage) packet).getBody()), record);
		if (!"query_account".equals(record.name) || record.items == null || record.items.size() == 0)
			return;
		// A missing ckmobile is passed on as null.
		String mobile = (String) ((HashMap) record.items.get(0)).get("ckmobile");
		UserInfo userInfo = RequestSender.getUserInfo();
		if (userInfo == null)
			return;
		userInfo.setMobileRecord(mobile);
		AppWindow window = RequestSender.getAppWindow();
		Context context = window != null ? window.getContext() : null;
		// Recorded once, and only with a context; without a window the flag stays unset, so a
		// later reply tries again.
		if (!saved && context != null) {
			SharedPrefsUtil.putBoolean(context, "simple_database", userInfo.getUserName(), true);
			saved = true;
		}
	}

	/**
	 * The request goes out when the trading Hexin checks the account.
	 */
	public void request() {
	}
}

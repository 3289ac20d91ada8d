package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The trading login last sent: its entries (in memory only) and the time it was sent (kept in
 * the preferences, read back by load), and the binary login request built from the entries.
 */
public class RequestCache {
	private static final String PREFS_NAME = "_sp_login_request";
	private static final String KEY_TIME = "request_time";

	/**
	 * The first caller's context is kept; later calls with another context get the same instance
	 * until clearAll.
	 */
	private static RequestCache instance = null;
	private final Context context;
	private RequestData requestData;
	private long requestTime;

	private RequestCache(Context context) {
		this.context = context;
	}

	public static synchronized RequestCache getInstance(Context context) {
		if (instance == null) {
			instance = new RequestCache(context);
		}
		return instance;
	}

	/**
	 * Drops the cache; the next getInstance builds a new one.
	 */
	public static synchronized void clearAll() {
		// Only the static reference goes; anyone still holding the old instance keeps its entries
		// and time.
		instance = null;
	}

	public void setRequestData(RequestData requestData) {
		this.requestData = requestData;
	}

	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
		// With a null context the time is kept in memory only.
		if (context != null) {
			SharedPrefsUtil.putLong(context, PREFS_NAME, KEY_TIME, requestTime);
		}
	}

	/**
	 * Reads back the time of the last login sent.
	 */
	public void load() {
		if (context != null) {
			// Overwrites the in-memory time with the stored one.
			requestTime = SharedPrefsUtil.getLong(context, PREFS_NAME, KEY_TIME);
		}
	}

	/**
	 * The binary login (function 70024 or 70034), laid out like the quotes app's
	 * (WeituoLoginLayout.buildLoginPacket): the field count, 2, then each field as u8 tag, u16
	 * length (little-endian) and its bytes: 0 branch index, 1 yyb index, 2 account, 3 password,
	 * 4 communication password, 5 dynamic password, 6 extra data, 7 request id, 8 show code,
	 * 9 mobile.
	 */
	public byte[] buildLoginData(String account, String password, String commPassword,
			String branchIndex, String yybIndex, String dynamicToken, String extraData,
			String requestId, String showCode, String mobile) {
		String[] fields = { branchIndex, yybIndex, account, password, commPassword,
				dynamicToken, extraData, requestId, showCode, mobile };
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		LittleEndianOutputStream le = new LittleEndianOutputStream(baos);
		try {
			// Field count 10 as one byte, then the fixed value 2.
			le.writeByte(fields.length);
			le.writeByte(2);
			for (int i = 0; i < fields.length; i++) {
				// The tag is the field's index, so the order of the array above is the tag order.
				le.writeByte(i);
				if (fields[i] != null) {
					// The length counts UTF-8 bytes, not chars: a name of two Chinese characters
					// takes 6 bytes.
					byte[] bytes = fields[i].getBytes("UTF-8");
					le.writeShort(bytes.length);
					le.write(bytes);
				} else {
					// A null entry still sends its tag with length 0, so all ten fields are always
					// present.
					le.writeShort(0);
				}
			}
			le.flush();
		} catch (IOException e) {
			Logger2.log("RequestCache", "buildLoginData " + e.toString());
		} finally {
			try {
				le.close();
			} catch (IOException e) {
			}
		}
		return baos.toByteArray();
	}
}

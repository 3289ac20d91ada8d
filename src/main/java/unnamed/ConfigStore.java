package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The trading app's build settings (qs_id, channelid, ...) of the asset ths/appconfig.properties,
 * read by the broker-dependent parts (QsConfigLoader, the login page, the user's avatar).
 */
public class ConfigStore {
	private static final String SETTINGS_FILE = "ths/appconfig.properties";

	private PropertyLoader properties;

	public ConfigStore(Context context) {
		// Without a context the properties stay null and every setting reads as null.
		if (context == null)
			return;
		try {
			InputStream input = context.getAssets().open(SETTINGS_FILE);
			properties = new PropertyLoader();
			properties.load(new InputStreamReader(input, "UTF-8"));
			input.close();
		} catch (IOException e) {
			Logger2.log("ConfigStore", "open " + SETTINGS_FILE + " " + e.toString());
		}
	}

	/**
	 * The setting, or null when it or the file is missing.
	 */
	public String getString(String key) {
		return properties != null ? properties.getProperty(key) : null;
	}

	/**
	 * Appends the query of a user request to the url: the user's name and mobile, and the
	 * broker's qs_id and channelid.
	 */
	public void appendParams(StringBuffer url, String userName, String mobile) {
		// Adds "?" to a url without a query and "&" to one that has one. "p" becomes
		// "p?username=..." and "p?a=1" goes on with "&username=...".
		url.append(url.indexOf("?") < 0 ? "?" : "&");
		url.append("username=").append(encode(userName));
		url.append("&mobile=").append(encode(mobile));
		url.append("&qsid=").append(encode(getString("qs_id")));
		url.append("&channelid=").append(encode(getString("channelid")));
	}

	private static String encode(String value) {
		if (value == null)
			return "";
		try {
			return java.net.URLEncoder.encode(value, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return value;
		}
	}
}

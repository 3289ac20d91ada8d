package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * Network and text helpers of the trading app.
 */
public class NetUtils {
	private static boolean networkAvailable;
	private static boolean stateRead;

	/**
	 * Reads the connection state again from the system.
	 */
	public static void refresh() {
		AppWindow window = RequestSender.getAppWindow();
		Context context = window != null ? window.getContext() : null;
		if (context == null)
			return;
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
		networkAvailable = info != null && info.isConnected();
		stateRead = true;
	}

	/**
	 * The connection state as last read (read now the first time).
	 */
	public static boolean isNetworkAvailable() {
		if (!stateRead)
			refresh();
		return networkAvailable;
	}

	public static boolean isPhoneNumber(String s) {
		return s != null && StringHelper.isMobileNumber(s);
	}

	/**
	 * Whether the typed text is worth sending: not null and not blank.
	 */
	public static boolean isValid(String s) {
		return s != null && s.trim().length() > 0;
	}

	/**
	 * The text with its URL escapes (%XX, UTF-8) undone; null stays null and a malformed escape
	 * leaves the text as it is.
	 */
	public static String decode(String text) {
		if (text == null)
			return null;
		try {
			return java.net.URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	/**
	 * The template with each "%s" replaced by the value.
	 */
	public static String fillTemplate(String template, String value) {
		return template.replace("%s", value);
	}

	/**
	 * The parts of the text between the separators (the separator is plain text, not a pattern);
	 * empty parts are kept.
	 */
	public static String[] split(String text, String separator) {
		ArrayList parts = new ArrayList();
		int start = 0;
		int index;
		while ((index = text.indexOf(separator, start)) >= 0) {
			parts.add(text.substring(start, index));
			start = index + separator.length();
		}
		parts.add(text.substring(start));
		return (String[]) parts.toArray(new String[parts.size()]);
	}
}

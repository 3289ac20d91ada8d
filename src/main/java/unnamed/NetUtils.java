package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Network and text helpers of the trading app.
 */
public class NetUtils {
	private static boolean networkAvailable;
	/**
	 * stateRead tells "not read yet" apart from "read as offline".
	 */
	private static boolean stateRead;

	/**
	 * Reads the connection state again from the system.
	 */
	public static void refresh() {
		AppWindow window = RequestSender.getAppWindow();
		Context context = window != null ? window.getContext() : null;
		// With no window or context, nothing changes and stateRead stays false. The next
		// isNetworkAvailable tries again and returns false meanwhile.
		if (context == null)
			return;
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
		// An active network that is not connected counts as unavailable.
		networkAvailable = info != null && info.isConnected();
		stateRead = true;
	}

	/**
	 * The connection state as last read (read now the first time).
	 */
	public static boolean isNetworkAvailable() {
		// After the first read the value is cached; only refresh updates it.
		if (!stateRead)
			refresh();
		return networkAvailable;
	}

	public static boolean isPhoneNumber(String s) {
		// null gives false without calling isMobileNumber.
		return s != null && StringHelper.isMobileNumber(s);
	}

	/**
	 * Whether the typed text is worth sending: not null and not blank.
	 */
	public static boolean isValid(String s) {
		// "  " counts as not valid.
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
			// URLDecoder also turns '+' into a space, so "a+b%20c" gives "a b c". A malformed
			// escape such as "%zz" returns the text unchanged.
			return java.net.URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	/**
	 * The template with each "%s" replaced by the value.
	 */
	public static String fillTemplate(String template, String value) {
		// Every "%s" is replaced literally, with no pattern: "Hi %s, %s" with "A" gives "Hi A, A".
		return template.replace("%s", value);
	}

	/**
	 * The url with the parameters (already joined with '&') added to its query; null or empty
	 * parameters leave it as it is.
	 */
	public static String buildUrl(String url, String params) {
		if (params == null || params.length() == 0)
			return url;
		// "a?x=1" with "y=2" gives "a?x=1&y=2", and "a" gives "a?y=2". The parameters are not
		// escaped here.
		return url + (url.indexOf('?') >= 0 ? "&" : "?") + params;
	}

	/**
	 * The body of an HTTP GET of the url as UTF-8 text; null when the request fails or the status
	 * is not 200.
	 */
	public static String requestString(String url) {
		try {
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
			// A status other than 200 returns null without reading the body.
			if (response.getStatusLine().getStatusCode() != 200)
				return null;
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			Logger2.error("NetUtils", "requestString " + url, e);
			return null;
		}
	}

	/**
	 * The image at the url; null when it can't be fetched or decoded.
	 */
	public static Bitmap downloadBitmap(String url) {
		try {
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
			if (response.getStatusLine().getStatusCode() != 200)
				return null;
			InputStream in = response.getEntity().getContent();
			// decodeStream returns null for data it can't decode, and that null is returned.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			Logger2.error("NetUtils", "downloadBitmap " + url, e);
			return null;
		}
	}

	/**
	 * Keeps the image as a PNG in the app's private file of that name.
	 */
	public static void saveBitmap(Bitmap bitmap, String name, Context context) {
		try {
			OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
			// PNG is lossless, so the quality 100 has no effect. MODE_PRIVATE replaces any earlier
			// file of that name.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			Logger2.error("NetUtils", "saveBitmap " + name, e);
		}
	}

	/**
	 * The parts of the text between the separators (the separator is plain text, not a pattern);
	 * empty parts are kept.
	 */
	public static String[] split(String text, String separator) {
		ArrayList parts = new ArrayList();
		int start = 0;
		int index;
		// The separator must not be empty.
		while ((index = text.indexOf(separator, start)) >= 0) {
			parts.add(text.substring(start, index));
			start = index + separator.length();
		}
		// The last part is always added, so "a,,b," with "," gives "a", "", "b", "". String.split
		// would drop the trailing empty part and treat "," as a pattern.
		parts.add(text.substring(start));
		return (String[]) parts.toArray(new String[parts.size()]);
	}
}

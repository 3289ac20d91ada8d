package unnamed;

import android.content.Context;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The trading app's server list, read from the asset ths/address.xml (the same format as the
 * quotes app's address.xml: one element per server with the attributes ip and tcp_port). The
 * connection takes the current server; a failed connect moves on to the next one.
 */
public class SessionHelper {
	private static final String SERVER_LIST = "ths/address.xml";

	private Context context;
	private final ArrayList<String> hosts = new ArrayList<String>();
	private final ArrayList<Integer> ports = new ArrayList<Integer>();
	private int current;

	public void init(Context ctx) throws IOException, XmlPullParserException {
		context = ctx;
		// Everything is reset first, so a failed read keeps only the servers parsed before the
		// failure.
		hosts.clear();
		ports.clear();
		current = 0;
		InputStream in = ctx.getAssets().open(SERVER_LIST);
		try {
			KXmlParser parser = new KXmlParser();
			parser.setInput(in, null);
			int depth = 0;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				// depth counts open elements. Only direct children of the root element are
				// servers, and deeper ones are skipped.
				if (event == XmlPullParser.START_TAG && ++depth == 2) {
					String host = parser.getAttributeValue(null, "ip");
					String port = parser.getAttributeValue(null, "tcp_port");
					// An element without both attributes is skipped, so hosts and ports stay the
					// same length.
					if (host != null && port != null) {
						hosts.add(host);
						// A port that is not a number throws NumberFormatException out of init.
						ports.add(Integer.valueOf(port.trim()));
					}
				} else if (event == XmlPullParser.END_TAG) {
					depth--;
				}
			}
		} finally {
			in.close();
		}
		Logger2.info("SessionHelper", "servers=" + hosts + " ports=" + ports);
	}

	/**
	 * Reads the list again; the current server stays where it was when it is still listed.
	 */
	public void reload() {
		if (context == null)
			return;
		int keep = current;
		try {
			init(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The new list may be shorter, so an index past its end goes back to 0.
		current = keep < hosts.size() ? keep : 0;
	}

	public String getHost() {
		// With no servers the host is null and the port 0.
		return hosts.isEmpty() ? null : hosts.get(current);
	}

	public int getPort() {
		return ports.isEmpty() ? 0 : ports.get(current).intValue();
	}

	/**
	 * Moves to the next server of the list after a failed connect, back to the first after the
	 * last.
	 */
	public void next() {
		if (!hosts.isEmpty())
			current = (current + 1) % hosts.size();
	}

	public int getServerCount() {
		return hosts.size();
	}
}

package unnamed;

/**
 * Stand-in: reads the text that the quotes app hands over through IRemoteService (stock and
 * trade direction, fields split by ':'). How the quotes app would encode it is not in the tree
 * (its getToken gives null), so the text is taken as it comes; key is the encoding's key.
 */
public class StringCodec {
	public static String decode(String text, String key) {
		// key is not used; the text, null included, comes back unchanged.
		return text;
	}
}

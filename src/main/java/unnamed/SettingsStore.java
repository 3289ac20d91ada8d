package unnamed;

import java.util.Hashtable;

public class SettingsStore {
	public Hashtable table = new Hashtable();

	protected SettingsStore() {

	}

	/**
	 * Returns null for a missing key or a non-string value.
	 */
	public String getString(final String key) {
		String result = null;

		if (null != table && table.size() > 0) {
			final Object obj = table.get(key);
			if (obj instanceof String) {
				result = (String) obj;
			}
		}

		return result;
	}

	/**
	 * A null key or value is ignored, since Hashtable rejects nulls.
	 */
	public void putString(final String key, final String value) {
		if (null != key && null != value) {
			table.put(key, value);
		}
	}
}

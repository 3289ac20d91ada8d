package unnamed;

import java.util.Hashtable;

/**
 * A parsed XML table (file lists, news lists): columns of values by name, plus the attributes of
 * the table. The parsers fill different tables: columns and info (file lists, XML records), header
 * and items (news), columns as attributes and data (news lists); the row count is rowCount or count.
 */
public class FileListData extends SettingsStore {
	public Hashtable columns;
	public Hashtable info;
	public Hashtable header;
	public Hashtable items;
	public Hashtable data;
	public int rowCount;
	public int columnCount;
	public int count;
	public int size;

	public FileListData() {
	}

	public int getRowCount() {
		// A positive rowCount wins, otherwise count is used; rowCount 0 with count 5 gives 5.
		return rowCount > 0 ? rowCount : count;
	}

	public int getCount() { return getRowCount(); }

	/**
	 * The values of one column, or null when no table holds that column.
	 */
	public String[] getValues(String key) {
		// Searched in this order, and the first table holding a String[] under the key wins, so
		// items shadows data, columns and info.
		Hashtable[] tables = { items, data, columns, info };
		for (int i = 0; i < tables.length; i++) {
			if (tables[i] != null && tables[i].get(key) instanceof String[]) {
				return (String[]) tables[i].get(key);
			}
		}
		return null;
	}

	public String[] getArray(String key) { return getValues(key); }

	public String[] getStringArray(String key) { return getValues(key); }

	/**
	 * One attribute of the table, or null.
	 */
	public String getValue(String key) {
		Hashtable[] tables = { header, columns, info };
		for (int i = 0; i < tables.length; i++) {
			// Only String values count; a column held as String[] is skipped and the search goes
			// on.
			if (tables[i] != null && tables[i].get(key) instanceof String) {
				return (String) tables[i].get(key);
			}
		}
		// Falls back to the settings store when no table holds the attribute.
		return super.getString(key);
	}

	/** The same attribute under the name CompaneNewsGroup reads it by. */
	@Override
	public String getString(String key) {
		// getValue calls super.getString, not this method, so the two do not call each other in a
		// loop.
		return getValue(key);
	}
}

package unnamed;

import java.util.Hashtable;

/**
 * A table item of a curve reply: its mode and its columns keyed by data id (int[] or double[]).
 */
public class DataTable2 {
	int mode;
	Hashtable values = new Hashtable();

	public Object getValue(int id) {
		// Null when the reply held no column under that id.
		return values.get(Integer.valueOf(id));
	}

	public int getMode() {
		return mode;
	}
}

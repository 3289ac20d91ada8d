package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Reads a login reply (the record XML that XmlRecordParser reads: one item element a row, its
 * attributes the fields) into a table whose column titles are the field names.
 */
public class LoginHelper {

	public PacketInfo parse(InputStream stream) {
		DataRecord record = new DataRecord();
		XmlRecordParser.parseResponse(stream, record);
		TableResponse table = new TableResponse(true);
		// A reply without items gives a table of 0 rows and 0 columns.
		Vector items = record.items != null ? record.items : new Vector();
		ArrayList names = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			Iterator keys = ((HashMap) items.get(i)).keySet().iterator();
			while (keys.hasNext()) {
				Object key = keys.next();
				// Columns follow first appearance across rows, in each row's HashMap key order.
				// Rows {a,b} and {b,c} give the columns a, b, c, with a and b in hash order.
				if (!names.contains(key))
					names.add(key);
			}
		}
		int columns = names.size();
		table.rowCount = items.size();
		table.columnCount = columns;
		table.totalCount = items.size();
		table.titles = new String[columns];
		table.columnIds = new int[columns];
		for (int c = 0; c < columns; c++) {
			table.titles[c] = (String) names.get(c);
			// Column ids are simply the positions 0 to n-1.
			table.columnIds[c] = c;
			String[] texts = new String[items.size()];
			for (int r = 0; r < items.size(); r++)
				texts[r] = (String) ((HashMap) items.get(r)).get(names.get(c));
			table.columnTexts.put(Integer.valueOf(c), texts);
		}
		return table;
	}
}

/*
 * Loads groups of short-to-int pairs from ths/framegroup_bit.dat when the table is built. It maps
 * a number to another number through the first group that contains it. lookupValue() is the entry
 * point, and lookupEntry() scans the groups that loadTable() filled.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class FrameGroupTable {
	private ArrayList entries;

	public FrameGroupTable() {
		loadTable();
	}

	/**
	 * Takes the first group whose contains(value) is true and returns its value for key. A zero
	 * there falls back to the value under key 0. No matching group, or an empty list, gives 0.
	 */
	private int lookupEntry(short key , int value) {
		
		int size = entries == null ? 0 : entries.size();
		if (size == 0) {
			return 0;
		}
		int result = 0;
		Iterator iterator = entries.iterator();
		while (iterator.hasNext()) {
			FrameGroup res = (FrameGroup) iterator.next();
			if (res == null || !res.contains(value))
				continue;
			
			result = res.get(key);
			if (result == 0) {
				result = res.get((short) 0);
			}
			break;
		}
		return result;
	}

	/**
	 * A missing or empty stream, or an IOException, leaves the list empty.
	 */
	private void loadTable() {
		entries = new ArrayList(5);
		
		int availableStream = 0;
		String groupContent = null;
		
		LittleEndianInputStream groupStream = AppFrameHolder.getAppFrame().getSettings().openStream("ths/framegroup_bit.dat");
		
		try {
			if (groupStream != null) {
				availableStream = groupStream.available();
			} else {
				availableStream = 0;
			}
			
			if (availableStream > 0) {
				byte[] groupByteArray = new byte[availableStream];
				groupStream.readFully(groupByteArray);
				groupContent = new String(groupByteArray, "UTF-8");
			} else {
				groupContent = null;
			}
		} catch (IOException ioException) {
			groupContent = null;
			ioException.printStackTrace();
		}
		
		// Records lie between consecutive "||" marks, and each holds ">>key:value" entries. Text
		// after the last mark is skipped. For example, "||>>1:100>>2:200||" yields one group with
		// 1→100 and 2→200.
		if (groupContent != null) {
			String NEWLINE = "||";
			int newLineLength = NEWLINE.length();
			String entrySeparator = ">>";
			int entrySeparatorLength = entrySeparator.length();
			String valueSeparator = ":";
			int valueSeparatorLength = valueSeparator.length();
			int contentLength = groupContent.length();
			int newLineIndex = groupContent.indexOf(NEWLINE);
			int newLineNextIndex = -1;
			if (newLineIndex > -1 && newLineIndex < contentLength - newLineLength) {
				newLineNextIndex = groupContent.indexOf(NEWLINE, newLineIndex + newLineLength);
			}
			
			while (newLineNextIndex > 0) {
				FrameGroup group = new FrameGroup(this);
				int sSeperatorIndex = groupContent.indexOf(entrySeparator, newLineIndex);
				// An entry ends at the next ">>" or at the record's closing "||". A non-numeric
				// key or value throws NumberFormatException out of the constructor.
				while (sSeperatorIndex > -1 && sSeperatorIndex < newLineNextIndex) {
					int nextEntryIndex = groupContent.indexOf(entrySeparator, sSeperatorIndex + entrySeparatorLength);
					if (nextEntryIndex == -1 || nextEntryIndex > newLineNextIndex) {
						nextEntryIndex = newLineNextIndex;
					}
					
					int valueSeparatorIndex = groupContent.indexOf(valueSeparator, sSeperatorIndex);
					String k = groupContent.substring(sSeperatorIndex + entrySeparatorLength, valueSeparatorIndex);
					String v = groupContent.substring(valueSeparatorIndex + valueSeparatorLength, nextEntryIndex);
					group.put(Short.valueOf(k).shortValue(),
							Integer.valueOf(v).intValue());
					
					sSeperatorIndex = nextEntryIndex;
				}
				
				entries.add(group);
				
				newLineIndex = newLineNextIndex;
				if (newLineNextIndex > -1
						&& newLineNextIndex < contentLength - newLineLength) {
					newLineNextIndex = groupContent.indexOf(NEWLINE,
							newLineNextIndex + newLineLength);
				} else {
					// last separator reached
					newLineNextIndex = -1;
				}
			}
		}
	}

	/**
	 * Returns nativeValue unchanged when extendedValue is null or not a short; otherwise it
	 * returns the table's result. For example, lookupValue(5, "3") with no group holding 5 gives
	 * 0.
	 */
	public int lookupValue(int nativeValue, String extendedValue) {
		if (extendedValue != null) {
			try {
				short index = Short.valueOf(extendedValue).shortValue();
				nativeValue = lookupEntry(index,nativeValue);
			} catch (NumberFormatException e) {

			}
		}
		return nativeValue;
	}
}

/*
 * Keeps an in-memory snapshot of another cursor so it can be read without the source. The
 * constructor copies every row, as strings, into a list of column-indexed maps. The move methods
 * all go through moveToPosition, which checks the range and loads the chosen row map into curr.
 * getString reads from curr, so a move must succeed before values can be read.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public class CachedCursor implements Cursor {

	protected String[] columnNames;

	/**
	 * -1 means before the first row and count means after the last row; these are the only
	 * out-of-range values that moveToPosition stores.
	 */
	protected int position = -1;

	/**
	 * Taken from the source's getCount even when no rows are cached (no columns), so moves inside
	 * this range can still fail.
	 */
	protected int count;

	/**
	 * One HashMap per row, keyed by Integer column index and holding the source's getString
	 * values; stays null when nothing was cached.
	 */
	private ArrayList rows;

	/**
	 * Row map from the last successful loadRow; only a successful load replaces it.
	 */
	private HashMap curr;

	public CachedCursor(Cursor c) {
		buildRows(c);
	}

	// Copies every row of the source cursor into memory as strings, keyed by column index.
	private void buildRows(Cursor c) {
		// A null source leaves count at 0 and both columnNames and rows null, so every move fails.
		if (c != null) {
			count = c.getCount();

			this.columnNames = c.getColumnNames();

			int rowCount = count;
			int columnCount = (columnNames != null ? columnNames.length : 0);

			if ((rowCount > 0) && (columnCount > 0)) {
				rows = new ArrayList(rowCount);
				for (int row = 0; row < rowCount; row++) {
					// The source is left on its last row and is not closed; the caller still owns
					// it.
					c.moveToPosition(row);
					HashMap elt = new HashMap(columnCount);
					for (int col = 0; col < columnCount; col++) {
						String value = c.getString(col);
						elt.put(col, value);
					}
					rows.add(elt);
				}
			}
			
		}
	}

	/**
	 * True only when row lies inside the cached list and its map is non-null; on success curr
	 * points at that map.
	 */
	private boolean loadRow(int previous, int row) {
		return ((rows != null) && (row >= 0) && (row < rows.size())) && ((curr = (HashMap) rows.get(row)) != null);
	}

	@Override
	public void close() {

	}

	@Override
	public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {

	}

	@Override
	public void deactivate() {

	}

	@Override
	public byte[] getBlob(int columnIndex) {
		return null;
	}

	@Override
	public int getColumnCount() {
		return (columnNames != null ? columnNames.length : 0);
	}

	@Override
	public int getColumnIndex(String columnName) {
		int result = -1;

		if (columnName != null) {
			for (int cols = getColumnCount(), col = 0; col < cols; col++) {
				// Matching ignores case and stops at the first hit, so with duplicate names the
				// lower index wins; no match or a null name gives -1.
				if (columnName.equalsIgnoreCase(columnNames[col])) {
					result = col;
					break;
				}
			}
		}

		return result;
	}

	@Override
	public int getColumnIndexOrThrow(String columnName) {
		return 0;
	}

	@Override
	public String getColumnName(int columnIndex) {
		return ((columnNames != null) && (columnIndex >= 0) && (columnIndex < columnNames.length) ? columnNames[columnIndex] : null);
	}

	@Override
	public String[] getColumnNames() {
		return columnNames;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public double getDouble(int columnIndex) {
		return 0;
	}

	@Override
	public Bundle getExtras() {
		return null;
	}

	// Required by the newer Cursor interface; the cache carries no extras, as getExtras says.
	@Override
	public void setExtras(Bundle extras) {
	}

	@Override
	public float getFloat(int columnIndex) {
		return 0;
	}

	@Override
	public int getInt(int columnIndex) {
		return 0;
	}

	@Override
	public long getLong(int columnIndex) {
		return 0;
	}

	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public short getShort(int columnIndex) {
		return 0;
	}

	@Override
	public String getString(int columnIndex) {
		// Looks up by boxed column index; an index the row lacks, or no row loaded yet, yields
		// null.
		return (curr != null ? (String) curr.get(columnIndex) : null);
	}

	@Override
	public int getType(int columnIndex) {
		return 0;
	}

	@Override
	public boolean getWantsAllOnMoveCalls() {
		return false;
	}

	@Override
	public boolean isAfterLast() {
		// An empty cursor always counts as after last; with count 3, moveToPosition(5) sets
		// position 3, which reads as after last.
		return ((getCount() == 0) || (position == getCount()));
	}

	@Override
	public boolean isBeforeFirst() {
		return false;
	}

	@Override
	public boolean isClosed() {
		return false;
	}

	@Override
	public boolean isFirst() {
		return ((position == 0) && (getCount() > 0));
	}

	@Override
	public boolean isLast() {
		int count = getCount();
		// With count 3, only position 2 is last; count 0 makes it false even though position -1
		// equals count - 1.
		return ((position == (count - 1)) && (count > 0));
	}

	@Override
	public boolean isNull(int columnIndex) {
		return false;
	}

	@Override
	public boolean move(int offset) {
		return moveToPosition(position + offset);

	}

	@Override
	public boolean moveToFirst() {
		return moveToPosition(0);
	}

	@Override
	public boolean moveToLast() {
		return moveToPosition(getCount() - 1);
	}

	@Override
	public boolean moveToNext() {
		return moveToPosition(position + 1);
	}

	@Override
	public boolean moveToPosition(int newPosition) {
		// Example with count 3: 5 sets position 3 and returns false, -2 sets -1 and returns false,
		// and 1 loads row 1 and sets position 1.
		boolean result = true;

		int count = getCount();
		if (newPosition >= count) {
			position = count;
			result = false;
		} else if (newPosition < 0) {
			position = -1;
			result = false;
		} else if (newPosition != position) {
			if ((result = loadRow(position, newPosition)))
				position = newPosition;
			else
				position = -1;
		}

		return result;
	}

	@Override
	public boolean moveToPrevious() {
		return moveToPosition(position - 1);
	}

	@Override
	public void registerContentObserver(ContentObserver observer) {

	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public boolean requery() {
		return false;
	}

	@Override
	public Bundle respond(Bundle extras) {
		return null;
	}

	@Override
	public void setNotificationUri(ContentResolver cr, Uri uri) {

	}

	// No notification uri is kept (setNotificationUri ignores it), so there is none to return.
	@Override
	public Uri getNotificationUri() {
		return null;
	}

	@Override
	public void unregisterContentObserver(ContentObserver observer) {

	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {

	}

}

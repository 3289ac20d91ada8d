package unnamed;

import java.util.Hashtable;

/**
 * Curve reply: items keyed by data id, in the order the reply gave them. A series item is a
 * double[] whose points from startIndex to startIndex + count came with this reply; a single
 * value is an Integer, String, int[] or double[].
 */
public class ChartData extends PacketInfo {
	private boolean requested;
	int startIndex;
	int count;
	int[] ids = new int[0];
	Object[] items = new Object[0];
	private Hashtable values = new Hashtable();

	/**
	 * @param requested true for the answer to a request, false for data the server pushes on
	 */
	public ChartData(boolean requested) {
		this.requested = requested;
	}

	/**
	 * ids and items must have the same length, since items is indexed by the position in ids.
	 */
	void setItems(int[] ids, Object[] items) {
		this.ids = ids;
		this.items = items;
		values.clear();
		for (int i = 0; i < ids.length; i++) {
			// A null item keeps its place in the arrays but stays out of the lookup, so hasId is
			// false for it.
			if (items[i] != null) {
				values.put(Integer.valueOf(ids[i]), items[i]);
			}
		}
	}

	/**
	 * Pushed data extends the curve already shown.
	 */
	public boolean isIncremental() {
		return !requested;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getCount() {
		return count;
	}

	public Object getValue(int id) {
		return values.get(Integer.valueOf(id));
	}

	public Object getSeries(int id) {
		return getValue(id);
	}

	public boolean hasId(int id) {
		return values.containsKey(Integer.valueOf(id));
	}

	public int indexOf(int id) {
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == id) {
				return i;
			}
		}
		return -1;
	}

	public int getIdAt(int index) {
		return (index >= 0 && index < ids.length) ? ids[index] : -1;
	}

	public Object getData(int index) {
		return (index >= 0 && index < items.length) ? items[index] : null;
	}

	/**
	 * A flag item is set when it is an Integer other than 0.
	 */
	public boolean isFlagSet(int id) {
		Object value = getValue(id);
		return (value instanceof Integer) && ((Integer) value).intValue() != 0;
	}

	/**
	 * Copies points start to start + count of the given series into the series with this id,
	 * growing it as needed. Returns whether a point changed.
	 */
	public boolean appendSeries(int id, double[] data, int start, int count) {
		if (data == null || start < 0) {
			return false;
		}
		// Example: a series of 10, start 8, count 5 and data of 12 points give end 12; the series
		// grows to 12 and points 8 to 11 are copied.
		int end = Math.min(start + count, data.length);
		Object old = getValue(id);
		double[] series = (old instanceof double[]) ? (double[]) old : new double[0];
		boolean changed = false;
		if (series.length < end) {
			double[] grown = new double[end];
			System.arraycopy(series, 0, grown, 0, series.length);
			series = grown;
			// Growing counts as a change even when the new points are 0.
			changed = true;
		}
		for (int i = start; i < end; i++) {
			if (series[i] != data[i]) {
				series[i] = data[i];
				changed = true;
			}
		}
		putItem(id, series);
		// count only grows: with startIndex 0 and count 10, end 12 makes it 12.
		if (end > this.startIndex + this.count) {
			this.count = end - this.startIndex;
		}
		return changed;
	}

	/**
	 * Replaces the single value with this id. Returns whether it changed.
	 */
	public boolean appendValue(int id, Object value) {
		if (value == null) {
			return false;
		}
		Object old = getValue(id);
		// equals on an array compares identity, so a new int[] or double[] with the same contents
		// counts as changed.
		boolean changed = !value.equals(old);
		putItem(id, value);
		return changed;
	}

	private void putItem(int id, Object value) {
		int index = indexOf(id);
		if (index < 0) {
			// A new id goes at the end, keeping the order the items arrived in; arrays and lookup
			// are kept in step.
			int[] newIds = new int[ids.length + 1];
			Object[] newItems = new Object[items.length + 1];
			System.arraycopy(ids, 0, newIds, 0, ids.length);
			System.arraycopy(items, 0, newItems, 0, items.length);
			index = ids.length;
			ids = newIds;
			items = newItems;
			ids[index] = id;
		}
		items[index] = value;
		values.put(Integer.valueOf(id), value);
	}
}

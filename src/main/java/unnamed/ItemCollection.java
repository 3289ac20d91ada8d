package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 条目集，用于对值的存储
 */
public class ItemCollection {

	/** 值条目 */
	private List entries;
	/**
	 * Counts only added entries.
	 */
	private int count;
	private boolean dirty;
	/**
	 * 指标线/指标柱条目
	 */
	private List items;

	/**
	 * Zero-length array used only as a monitor guarding the dirty flag.
	 */
	protected final byte[] lock = new byte[0];

	public ItemCollection() {
		entries = new ArrayList();
		items = new ArrayList();
	}

	public int getCount() {
		return count;
	}

	public IndicatorConfig getItem(int index) {
		// Items are bounded by the item list size, so an item beyond the list
		// returns null.
		if (index < 0 || index >= items.size() || items.get(index)==null) {
			return null;
		}
		return (IndicatorConfig)items.get(index);
	}

	public void addItem(IndicatorConfig item) {
		if(item!=null)
		items.add(item);
	}
	public void addEntry(String value, int code) {
		addEntry(null, 0, value, code);
	}

	public void addEntry(String label, int index, String value, int code) {
		ItemEntry entry = new ItemEntry(label, index, value, code);
		entries.add(entry);
		count++;
	}

	/**
	 * 设置值条目是否有效
	 * 
	 * @param dirty
	 */
	public void setDirty(boolean dirty) {
		synchronized (lock) {
			this.dirty = dirty;
		}
	}

	/**
	 * 返回指定索引的值条目
	 * 
	 * @param index
	 *            索引
	 * @return 返回指定索引的值条目
	 */
	public ItemEntry getEntry(int index) {
		if (index < 0 || index >= count) {
			return null;
		}
		return (ItemEntry) entries.get(index);
	}

	public void clearEntries() {
		entries.clear();
		count = 0;
	}
	public void clearItems() {
		items.clear();
		// Keeps count in step with the stored entries.
		count = entries.size();
	}

	public boolean isDirty() {
		synchronized (lock) {
			return dirty;
		}
	}
}

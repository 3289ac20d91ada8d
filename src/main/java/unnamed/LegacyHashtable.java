package unnamed;

import java.util.Enumeration;

/**
 * Hash table used strictly for int->object translations, so that keys
 * need no auto-boxing.
 */
public class LegacyHashtable {
	/** A lookup table (hash table) of all the values in the table */
	private transient HashEntry table[];

	/** Number of values currently stored in the table (node count) */
	private transient int count;

	/** Size of the table at which it has to enlarge itself */
	private int threshold;

	/** Load factor for the table, for determining the enlarging threshold */
	private int loadFactor;

	
	public LegacyHashtable() {
		this(11);
	}

	public LegacyHashtable(int initialCapacity) {
		this(initialCapacity, 75);
	}

	/**
	 * loadFactor is a percentage: with 11 and 75, the threshold is 11 * 75 / 100 = 8. Capacity 0
	 * becomes 1 so the modulo never divides by zero.
	 */
	public LegacyHashtable(int initialCapacity, int loadFactor) {
		if (initialCapacity < 0 || loadFactor < 0) {
			throw new IllegalArgumentException();
		}
		if (initialCapacity == 0) {
			initialCapacity = 1;
		}
		this.loadFactor = loadFactor;
		table = new HashEntry[initialCapacity];
		threshold = (int) (initialCapacity * this.loadFactor / 100);
	}

	/**
	 * Returns an enumeration of the keys if getType == 0.
	 * Enumeration values if getType == 1.
	 * Enumerates both in the corresponding ordering
	 * @param getType
	 * @return an enumeration of the keys or values
	 */
	@SuppressWarnings("unchecked")
	private Enumeration getEnumeration(int getType) {
		Enumeration enumeration = null; 
		// Any getType other than 0 or 1 yields null.
		if (getType == 0) {
			enumeration = new HashEnumerator(this, table, true);
		} else if (getType == 1) {
			enumeration = new HashEnumerator(this, table, false);
		}
		return enumeration;
	}

	public int size() {
		return count;
	}

	public synchronized Object put(int hashKey, Object value) {
		// Negative keys and null values are both rejected with NullPointerException. Keys are
		// therefore non-negative, and the 0x7FFFFFFF mask changes nothing.
		if (value == null || hashKey < 0) {
			throw new NullPointerException();
		}

		HashEntry tab[] = table;
		int index = (hashKey & 0x7FFFFFFF) % tab.length;
		HashEntry entry = tab[index];
		
		// See if the key is a duplicate (if we need to overwrite it instead)
		while (entry != null) {
			if ((entry.key == hashKey) && (entry.hash == hashKey)) {
				Object old = entry.value;
				entry.value = value;
				return old;
			}
			entry = entry.next;
		}

		// Otherwise, prepare to insert a value
		if (count >= threshold) {
			rehash();
			return put(hashKey, value);
		}

		// New entries go at the head of their chain.
		tab[index] = new HashEntry(hashKey, hashKey, value, tab[index]);
		count++;
		return null;
	}

	public synchronized boolean containsKey(int key) {
		if (key < 0) {
			throw new NullPointerException();
		}
		HashEntry tab[] = table;
		int index = (key & 0x7FFFFFFF) % tab.length;
		for (HashEntry e = tab[index]; e != null; e = e.next) {
			if ((e.hash == key) && (e.key == key)) {
				return true;
			}
		}
		return false;
	}

	public synchronized boolean containsValue(Object value) {
		if (value == null) {
			throw new NullPointerException();
		}

		HashEntry table[] = this.table;
		for (int i = table.length; i-- > 0;) {
			for (HashEntry e = table[i]; e != null; e = e.next) {
				if (e.value.equals(value)) {
					return true;
				}
			}
		}
		return false;
	}

	public synchronized Object get(int key) {
		if (key < 0) {
			throw new NullPointerException();
		}
		
		HashEntry tab[] = table;
		int index = (key & 0x7FFFFFFF) % tab.length;
		for (HashEntry e = tab[index]; e != null; e = e.next) {
			if ((e.key == key) && (e.hash == key)) {
				return e.value;
			}
		}
		// Null values cannot be stored, so null means the key is absent.
		return null;
	}

	public boolean isEmpty() {
		return count == 0;
	}

	/**
	 * Increases the size of the table. Called automatically when the number
	 * of elements reaches the threshold set by the Load Factor.
	 */
	protected void rehash() {
		int oldCapacity = table.length;
		HashEntry oldMap[] = table;

		// Capacity grows as 2n + 1: 11, 23, 47; the threshold for 23 is 17.
		int newCapacity = (oldCapacity * 2) + 1;
		HashEntry newMap[] = new HashEntry[newCapacity];

		threshold = (int) (newCapacity * loadFactor / 100);
		table = newMap;

		for (int i = oldCapacity; i-- > 0;) {
			for (HashEntry old = oldMap[i]; old != null;) {
				HashEntry e = old;
				old = old.next;

				// Entries are relinked, not copied, and chain order reverses within a bucket.
				int index = (e.key & 0x7FFFFFFF) % newCapacity;
				e.next = newMap[index];
				newMap[index] = e;
			}
		}
	}

	@Override
	public synchronized String toString() {
		// Both enumerators walk the same array in the same order, so keys and values pair up. An
		// empty table gives "{}".
		int max = size() - 1;
		StringBuffer buf = new StringBuffer();
		Enumeration k = getEnumeration(0);
		Enumeration e = getEnumeration(1);
		buf.append("{");
		for (int i = 0; i <= max; i++) {
			String s1 = k.nextElement().toString();
			String s2 = e.nextElement().toString();
			buf.append(s1 + "=" + s2);
			if (i < max) {
				buf.append(", ");
			}
		}
		buf.append("}");
		return buf.toString();
	}
}

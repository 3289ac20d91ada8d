package unnamed;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Allows traversal through the keys or values in a LegacyHashtable
 * @see LegacyHashtable
 *
 */
class HashEnumerator implements Enumeration {
	int index;

	/** Points to the array of HashEntry to enumerate through */
	HashEntry table[];

	/** The current entry in the table being examined */
	HashEntry entry;

	/** True if this enumerates keys, false if this enumerates values */
	boolean keys;
	
	/** The associated LegacyHashtable for this enumeration */
	final LegacyHashtable owner; 

	/**
	 * Walks buckets from the last index down, and each chain head first. It keeps using the array
	 * given here even after the owner swaps in a new one.
	 */
	HashEnumerator(LegacyHashtable _owner, HashEntry table[], boolean keys) {
		owner = _owner;
		this.table = table;
		this.index = table.length;
		this.keys = keys;
	}

	@Override
	public boolean hasMoreElements() {
		// Advancing only when entry is null makes repeated calls harmless.
		if (entry == null) {
			while ((index-- > 0) && ((entry = table[index]) == null));
		}
		return entry != null;
	}

	@Override
	public Object nextElement() {
		if (entry == null) {
			while ((index-- > 0) && ((entry = table[index]) == null));
		}
		// Keys are returned as decimal strings of hash, not as Integers.
		if (entry != null) {
			// Get the current entry in the table
			HashEntry e = entry;
			// Jump to the next element path if there is one available
			entry = e.next;
			// Return the key as a string, or the value itself
			return keys ? e.hash + "" : e.value;
		}
		throw new NoSuchElementException("HashtableEnumerator");
	}
}

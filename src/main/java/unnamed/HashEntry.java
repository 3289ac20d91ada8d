/*
 * Chain node for LegacyHashtable's buckets. Each entry holds an int key, a hash equal to it, a
 * value, and the next node in the same bucket.
 */
package unnamed;

class HashEntry {
	int hash;

	int key;

	Object value;

	HashEntry next;

	protected HashEntry(int hashKey, int hash, Object value, HashEntry next) {
		this.key = hashKey;
		this.hash = hash;
		this.value = value;
		this.next = next;
	}

	public int getHash() {
		return hash;
	}

	public Object getValue() {
		return value;
	}

	@Override
	protected Object clone() {
		return new HashEntry(key, hash, value, (next == null ? null : (HashEntry) next.clone()));
	}

	@Override
	public boolean equals(Object another) {
		boolean result = false;
		if (another instanceof HashEntry) {
			HashEntry entry = (HashEntry) another;
			result = (hash == entry.getHash()) && (value == null ? entry.getValue() == null : value.equals(entry.getValue()));
		}
		return result;
	}

	@Override
	public int hashCode() {
		return key ^ (value == null ? 0 : value.hashCode());
	}
	
	@Override
	public String toString() {
		return hash + "=" + value.toString();
	}
}

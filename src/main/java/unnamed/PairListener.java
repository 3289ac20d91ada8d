/*
 * Callback that takes a key and a value, both ints.
 */
package unnamed;

public interface PairListener {
	public void update(int key, int value);
}

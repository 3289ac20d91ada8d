/*
 * Single-method callback, onKlineMove, taking an index and an integer de.
 */
package unnamed;

public interface FlingListener2 {
	void onKlineMove(int index, int de);
}

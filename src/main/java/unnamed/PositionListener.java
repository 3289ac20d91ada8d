/*
 * Callback passed an item position and an x, y, width, height rectangle.
 */
package unnamed;

public interface PositionListener {
	void onPosition(int position, int x, int y, int width, int height);
}

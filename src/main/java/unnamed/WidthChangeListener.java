/*
 * Callback passed the previous width first, then the new width.
 */
package unnamed;

public interface WidthChangeListener {
	void onWidthChange(int old, int width);
}

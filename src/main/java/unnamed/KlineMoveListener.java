/*
 * Single-method callback, onUnitAction, taking an int and an arbitrary object.
 */
package unnamed;

public interface KlineMoveListener {

	void onUnitAction(int i, Object object);
}

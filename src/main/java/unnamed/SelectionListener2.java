/*
 * Callback given the new and the previous selected index when the selection changes.
 */
package unnamed;

public interface SelectionListener2 {

	void onSelectedChange(int currentIndex, int oldIndex);

}

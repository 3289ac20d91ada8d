/*
 * Callback told the new index whenever a selected index changes.
 */
package unnamed;

public interface IndexChangeListener {

	void onIndexChanged(int index);

}

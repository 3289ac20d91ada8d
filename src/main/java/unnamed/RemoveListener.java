/*
 * Callback asking for the item at the given position to be removed.
 */
package unnamed;

public interface RemoveListener {
    void remove(int position);
}

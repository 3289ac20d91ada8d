/*
 * Callback for a drop that moves an item from one position to another.
 */
package unnamed;

public interface DropListener {
    void drop(int from, int to);
}

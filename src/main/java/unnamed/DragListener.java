/*
 * Callback for a drag that moves from one position to another.
 */
package unnamed;

public interface DragListener {
    void drag(int from, int to);
}

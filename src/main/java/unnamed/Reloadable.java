/*
 * Marks a type that offers a reset() with no arguments.
 */
package unnamed;

public interface Reloadable {
    void reset();
}

/*
 * Holds one mutable int index, zero by default.
 */
package unnamed;

public class PageSelection {
    public int index = 0;
}

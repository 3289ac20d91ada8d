/*
 * Holds a single int that starts at 1 and is replaced by setValue.
 */
package unnamed;

public class ValueHolder3 {
    public void setValue(int value) {
        this.value = value;
    }

    private int value = 1;
}

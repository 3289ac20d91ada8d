/*
 * Supplies an integer resource id through getResId.
 */
package unnamed;

public interface ResIdProvider {
    public abstract int getResId();
}

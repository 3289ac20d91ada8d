/*
 * Callback fired when a selected index changes to the given value.
 */
package unnamed;

public interface ParamListener {
    void onSelectedIndexChange(int selectedIndex);
}

/*
 * Callback fired when a sliding drawer opens.
 */
package unnamed;

public abstract interface OnDrawerOpenedListener {
    public abstract void onDrawerOpened();
}

/*
 * Callback fired when a sliding drawer closes.
 */
package unnamed;

public abstract interface OnDrawerClosedListener {
    public abstract void onDrawerClosed();
}

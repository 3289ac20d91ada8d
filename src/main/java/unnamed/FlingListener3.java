/*
 * Callbacks for the start and the end of a fling; the end carries a boolean flag.
 */
package unnamed;

public abstract interface FlingListener3 {
    public abstract void onFlingEnded(boolean state);

    public abstract void onFlingStarted();
}

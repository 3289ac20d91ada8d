/*
 * Callbacks for the start and the end of a scroll.
 */
package unnamed;

public abstract interface ScrollListener {
    public abstract void onScrollEnded();

    public abstract void onScrollStarted();
}

/*
 * Callback receiving a position together with its total duration, and separate state changes.
 */
package unnamed;

public interface OnProgressListener {
    public void onPositionChanged(int position, int duration);

    public void onStateChanged(int state);
}

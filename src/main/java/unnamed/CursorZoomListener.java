/*
 * Callback that zooms in or out and reports whether a cursor is present.
 */
package unnamed;

public interface CursorZoomListener {
    boolean onCursorExist();

    void zoomTo(boolean zoomIn);
}

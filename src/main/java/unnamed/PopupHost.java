package unnamed;

/**
 * A popup window that lays out its own frame (PopupView).
 */
public interface PopupHost {
}

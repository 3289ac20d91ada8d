package unnamed;

/**
 * Listener a NavigationBar holds for changes of the shown frame (set/getFrameChangeListener).
 */
public interface FrameChangeListener {
}

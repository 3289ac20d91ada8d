package unnamed;

/**
 * Stand-in: the listener PushMessageManager keeps (NetOperationManager); no caller shows its
 * methods.
 */
public interface SessionListener {
}

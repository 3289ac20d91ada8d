package unnamed;

/**
 * Callback told the message id and page index of frames sent with the acknowledgement flag set.
 */
public interface RequestListener {
    public void onRequestAck(int id, int status);
}

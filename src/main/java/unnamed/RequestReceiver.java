package unnamed;

/**
 * A component that can issue a request and later receive the matching PacketInfo.
 */
public interface RequestReceiver {

    /**
     * ActionBarPage calls this for each collected listener that implements this interface when the
     * page state is set to 6.
     */
    void request();

    void receive(PacketInfo response);

}

package unnamed;

/**
 * Callback that receives raw incoming packet data forwarded by the communication manager.
 */
public interface PacketListener {
    public void onPacket(byte[] data, int offset, int length, int flag);
}

/*
 * Contract through which a receiver hands a reply packet and itself to its listener.
 */
package unnamed;

public abstract interface ResponseListener
{
    public abstract void onResponse(PacketInfo packetInfo, BaseReceiver receiver);
}

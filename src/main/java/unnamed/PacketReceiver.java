/*
 * Implementations receive delivered packets and expose a request operation.
 */
package unnamed;

public interface PacketReceiver {
	void receive(PacketInfo packet);
	void request();
}

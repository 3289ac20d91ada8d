package unnamed;

public interface PacketReceiver {
	void receive(Packet packet);
	void request();
}

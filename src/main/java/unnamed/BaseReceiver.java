package unnamed;

public abstract class BaseReceiver implements PacketReceiver {
	protected int clientId;
	private int sequence;
	private PacketListener listener;
	
	public BaseReceiver() {
		sequence = 1;
		try {
			clientId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
	}
	
	public void setListener(PacketListener listener) {
		this.listener = listener;
	}
	public int getSequence() {
		return sequence;
	}
	@Override
	public void receive(PacketInfo packet) {
		ClientRegistry.unregister(clientId);
		if (listener != null) {
			listener.onPacket(packet, this);
		}
	}
}

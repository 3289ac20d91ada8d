/*
 * Base for one-shot receivers. Each instance registers itself with ClientRegistry when built, to
 * get instanceId. On receive it unregisters and then passes the packet to the listener. If
 * registration throws, instanceId stays 0.
 */
package unnamed;

public abstract class BaseReceiver implements PacketReceiver {
	protected int instanceId;
	private int sequence;
	private ResponseListener listener;
	
	public BaseReceiver() {
		sequence = 1;
		try {
			instanceId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
	}
	
	public void setListener(ResponseListener listener) {
		this.listener = listener;
	}
	public int getSequence() {
		return sequence;
	}
	@Override
	public void receive(PacketInfo packet) {
		// Unregistering first frees the id, so later packets for it no longer reach this object.
		ClientRegistry.unregister(instanceId);
		if (listener != null) {
			listener.onResponse(packet, this);
		}
	}
}

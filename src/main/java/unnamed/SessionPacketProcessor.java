package unnamed;

/**
 * The trading app's packet processor: frames from the manager are parsed by the session
 * controller (which checks the header and the package id) and the replies are handed to the
 * registered receivers like the quotes app's.
 */
public class SessionPacketProcessor extends SimplePackageDeliverer {
	private final PacketSessionController controller;

	public SessionPacketProcessor(PacketSessionController controller) {
		super(null);
		this.controller = controller;
	}

	@Override
	public PacketInfo decode(byte[] buf) {
		// The whole frame is parsed, from offset 0 up to its length; a null buf fails here on
		// buf.length.
		return controller.parsePacket(buf, 0, buf.length, 0);
	}
}

/*
 * Decodes each queued buffer through the ConnectionManager and routes the resulting packet to a
 * receiver in ClientRegistry. The receiver is found by the packet's version first. Failing that,
 * getCounter maps a flag or body-length value to the id of the client whose counter matches, and a
 * fixed chain of fallback values is tried. A packet that matches no receiver is dropped without
 * notice.
 */
package unnamed;

public class SimplePackageDeliverer extends PackageDeliverer {
	private ConnectionManager parser;
	
	public SimplePackageDeliverer(ConnectionManager parser) {
		this.parser = parser;
	}
	
	@Override
	public void dispatch(PacketInfo packet) {
		if (packet != null) {
			if (packet instanceof ErrorResponse) {
				Logger2.debug("SimplePackageDeliverer", new StringBuilder(" text ").append(((ErrorResponse) packet).getText())
						.append(", instanceid ").append(packet.getVersion()).toString());
			}
			Logger2.debug("SimplePackageDeliverer", new StringBuilder(" frameid ").append(packet.getBodyLen())
					.append(", instanceid ").append(packet.getVersion()).toString());
			// getVersion is used as the registry id for the direct lookup.
			PacketReceiver client = ClientRegistry.getClient(packet.getVersion());
			if (client == null) {
				// getCounter returns -1 on no match, and getClient(-1) gives null unless a
				// receiver was bound to -1.
				client = ClientRegistry.getClient(ClientRegistry.getCounter(packet.getFlags()));
				// This step replaces client even when the line above found one, whenever flags are
				// 0 or the version is 65535.
				if (packet.getFlags() == 0 || packet.getVersion() == 65535) {
					client = ClientRegistry.getClient(ClientRegistry.getCounter(1804));
				}
				if (client == null && packet.getFlags() == 1020) {
					client = ClientRegistry.getClient(ClientRegistry.getCounter(1019));
				}
				if (client == null && packet.getFlags() == 1021) {
					client = ClientRegistry.getClient(ClientRegistry.getCounter(1020));
				}
				// For flags 1021 the counter for 1020 is tried first, then 1019.
				if (client == null && packet.getFlags() == 1021) {
					client = ClientRegistry.getClient(ClientRegistry.getCounter(1019));
				}
				// For body length 2602 the counters 1814, 1021 and 1818 are tried in that order,
				// stopping at the first hit.
				if (client == null && packet.getBodyLen() == 2602) {
					client = ClientRegistry.getClient(ClientRegistry.getCounter(1814));
				}
				if (client == null && packet.getBodyLen() == 2602) {
					client = ClientRegistry.getClient(ClientRegistry.getCounter(1021));
				}
				if (client == null && packet.getBodyLen() == 2602) {
					client = ClientRegistry.getClient(ClientRegistry.getCounter(1818));
				}
				if (client == null && packet.getBodyLen() == 2012) {
					client = ClientRegistry.getClient(ClientRegistry.getCounter(1818));
				}
				if (client == null && packet.getFlags() == 1830) {
					client = ClientRegistry.getClient(ClientRegistry.getCounter(1826));
				}
				if (client == null && packet.getFlags() == 1831) {
					client = ClientRegistry.getClient(ClientRegistry.getCounter(1828));
				}
				if (client == null && packet.getFlags() == 1826) {
					client = ClientRegistry.getClient(ClientRegistry.getCounter(1830));
				}
				if (client == null && packet.getFlags() == 1828) {
					client = ClientRegistry.getClient(ClientRegistry.getCounter(1831));
				}
				if (client == null && packet.getFlags() == 1808) {
					client = ClientRegistry.getClient(ClientRegistry.getCounter(1818));
				}
				// && binds tighter than ||, so flags 2682 replace client with the 1804 lookup
				// whatever earlier steps found, while 1820 applies only when client is still null.
				if (client == null && packet.getFlags() == 1820 || packet.getFlags() == 2682) {
					client = ClientRegistry.getClient(ClientRegistry.getCounter(1804));
				}
				if (client == null && packet.getFlags() == 1821) {
					client = ClientRegistry.getClient(ClientRegistry.getCounter(1805));
				}
			}
			if (client != null) {
				client.receive(packet);
			}
		}
	}

	@Override
	public PacketInfo decode(byte[] buf) {		
		// Always passes the whole buffer from offset 0, with 1 as the last argument.
		return parser.receiveData(buf, 0, buf.length, 1);
	}

}

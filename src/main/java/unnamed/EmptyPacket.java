package unnamed;

class EmptyPacket extends Packet {
	
}

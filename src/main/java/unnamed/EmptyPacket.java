/*
 * PacketInfo subtype that adds no members of its own.
 */
package unnamed;

class EmptyPacket extends PacketInfo {
	
}

package unnamed;

import java.util.Vector;

/**
 * Push reply from the push channel (target 8888): a list of push packets. The push code takes only
 * SYNC data, data type 41.
 */
public class StuffPushStruct extends PacketInfo {
	/** SYNC push data. */
	public static final int TYPE_SYNC = 41;

	/**
	 * count and packets are kept apart; a packet is read only below both of them.
	 */
	protected Vector packets;
	protected int count;

	public StuffPushStruct() {
		dataType = TYPE_SYNC;
	}

	@Override
	public int getDataType() {
		// Always 41, whatever the dataType field holds.
		return TYPE_SYNC;
	}

	public int getCount() {
		return count;
	}

	/**
	 * An index outside 0..count-1 gives null.
	 */
	public PushPacket2 getPacket(int index) {
		if (packets == null || index < 0 || index >= count || index >= packets.size()) {
			return null;
		}
		return (PushPacket2) packets.elementAt(index);
	}
}

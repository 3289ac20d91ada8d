package unnamed;

import java.util.HashMap;

/**
 * One line of ths/framegroup_bit.dat: the frame ids of a group keyed by stock type (key 0 is the
 * group's default).
 */
public class FrameGroup {
	final FrameGroupTable table;
	private HashMap frames = new HashMap();

	public FrameGroup(FrameGroupTable table) {
		this.table = table;
	}

	public void put(short key, int frameId) {
		// A second put under the same key replaces the frame id.
		frames.put(Short.valueOf(key), Integer.valueOf(frameId));
	}

	/**
	 * The frame id stored under the key, 0 when there is none.
	 */
	public int get(short key) {
		Integer frameId = (Integer) frames.get(Short.valueOf(key));
		// A missing key also gives 0, so a stored 0 and no entry look the same.
		return frameId != null ? frameId.intValue() : 0;
	}

	/**
	 * True when the frame id is one of the group's.
	 */
	public boolean contains(int frameId) {
		// Searches every value, so the cost grows with the size of the group.
		return frames.containsValue(Integer.valueOf(frameId));
	}
}

package unnamed;

import java.util.HashMap;

/**
 * The frame id of each package sent by the trading app's manager, kept until its reply arrives,
 * so that the reply can be logged under its frame.
 */
public class SessionRegistry {
	/**
	 * One table for the process, shared by every sender and receiver.
	 */
	private static final SessionRegistry instance = new SessionRegistry();
	private final HashMap<Integer, Integer> tags = new HashMap<Integer, Integer>();

	public static SessionRegistry getInstance() {
		return instance;
	}

	/**
	 * A second register for the same package id replaces its earlier tag.
	 */
	public synchronized void register(int packageId, int tag) {
		tags.put(Integer.valueOf(packageId), Integer.valueOf(tag));
	}

	public synchronized int getTag(int packageId) {
		Integer tag = tags.get(Integer.valueOf(packageId));
		// An unknown or released package id gives -1.
		return tag != null ? tag.intValue() : -1;
	}

	public synchronized void release(int packageId) {
		tags.remove(Integer.valueOf(packageId));
	}
}

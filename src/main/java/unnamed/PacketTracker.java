package unnamed;

/**
 * Counts the replies and the pushes received by the trading app, and the last package of each.
 */
public class PacketTracker {
	/**
	 * Built eagerly, so getInstance needs no lock. toString is synchronized too, so the four
	 * numbers it prints belong together.
	 */
	private static final PacketTracker instance = new PacketTracker();
	private int pushCount;
	private int lastPush;
	private int completedCount;
	private int lastCompleted;

	public static PacketTracker getInstance() {
		return instance;
	}

	public synchronized void addPush(int packageId) {
		pushCount++;
		lastPush = packageId;
	}

	public synchronized void complete(int packageId) {
		completedCount++;
		lastCompleted = packageId;
	}

	@Override
	public synchronized String toString() {
		return "replies=" + completedCount + " (last " + lastCompleted + "), pushes=" + pushCount
				+ " (last " + lastPush + ")";
	}
}

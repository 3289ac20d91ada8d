package unnamed;

import android.content.Context;

/**
 * Stand-in: the connection monitor that ping_record_available turns on is not in the tree; it
 * only logs that it was asked to start.
 */
public class MonitorManager {
	/**
	 * The single instance is built when the class loads.
	 */
	private static final MonitorManager instance = new MonitorManager();

	public static MonitorManager getInstance() {
		return instance;
	}

	public void start(Context context) {
		// context must not be null; only its package name is used.
		Logger2.info("MonitorManager", "start " + context.getPackageName());
	}
}

package unnamed;

import java.util.HashMap;

/**
 * Read states of cached news entries, by cache key (CompaneNewsGroup.updateContent). State 1 is
 * read, 0 unread; a key never stored gives -1, which leaves an item's flag as it is.
 */
public class NewsStatusCache {
	/**
	 * One shared cache for the app, made on first call; the lock keeps two threads from each
	 * building one.
	 */
	private static NewsStatusCache instance;
	private final HashMap states = new HashMap();

	public static synchronized NewsStatusCache getInstance() {
		if (instance == null) {
			instance = new NewsStatusCache();
		}
		return instance;
	}

	public synchronized Status getStatus(String key) {
		Status status = (Status) states.get(key);
		// A missing key gives a new Status of -1 rather than null, so callers read getState
		// without a null check.
		return status != null ? status : new Status(-1);
	}

	public static class Status {
		private final int state;

		Status(int state) {
			this.state = state;
		}

		public int getState() {
			return state;
		}
	}
}

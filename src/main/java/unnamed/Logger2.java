/*
 * Routes the app's log calls to android.util.Log. Debug and verbose lines pass only while the log
 * switch is on; info, warning and error lines always pass. Timing events are recorded only while
 * the speed switch is on, kept in a bounded list shared across threads, echoed at debug level and
 * flushed at info level by dump. Most methods are alternate names that forward to one of the level
 * methods.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;

/**
 * Static log of both apps, through android.util.Log. Debug-level lines show only after the
 * "setlog" search command (toggleLog); the component/frame timing events are kept only after the
 * "speed" command (toggleSpeedLog) and written out by dump().
 */
public final class Logger2 {

	/**
	 * This caps the kept timing events: at the cap the oldest event is dropped before each new one
	 * is added, so the list never holds more than 500.
	 */
	private static final int MAX_EVENTS = 500;

	private static boolean logEnabled = false;

	private static boolean speedLogEnabled = false;

	private static final ArrayList<String> events = new ArrayList<String>();

	private Logger2() {
	}

	/**
	 * Each call flips the switch, so two calls restore it. The new state is logged at info level,
	 * so the message shows even when the switch is turned off.
	 */
	public static void toggleLog() {
		logEnabled = !logEnabled;
		Log.i("Logger", "log " + (logEnabled ? "on" : "off"));
	}

	public static void toggleSpeedLog() {
		speedLogEnabled = !speedLogEnabled;
		Log.i("Logger", "speed log " + (speedLogEnabled ? "on" : "off"));
	}

	public static void debug(String tag, String msg) {
		if (logEnabled) {
			// String.valueOf turns a null message into the text "null" before it reaches Log.
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void verbose(String tag, String msg) {
		if (logEnabled) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg, Throwable tr) {
		Log.i(tag, String.valueOf(msg), tr);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}

	public static void log(String tag, String msg) { info(tag, msg); }

	/**
	 * A line without a tag, at the level its letter names: 'd', 'w', 'e', or else info.
	 */
	public static void log(String msg, char level) {
		// Any other letter, including 'i' or 'v', logs at info level.
		if (level == 'd') {
			debug("Logger", msg);
		} else if (level == 'w') {
			warn("Logger", msg);
		} else if (level == 'e') {
			error("Logger", msg);
		} else {
			info("Logger", msg);
		}
	}

	public static void print(String tag, String msg) { info(tag, msg); }

	public static void write(String tag, String msg) { info(tag, msg); }

	public static void d(String tag, String msg) { debug(tag, msg); }

	public static void trace(String tag, String msg) { verbose(tag, msg); }

	public static void w(String tag, String msg) { warn(tag, msg); }

	public static void logWarning(String tag, String msg) { warn(tag, msg); }

	public static void e(String tag, String msg) { error(tag, msg); }

	public static void logError(String tag, String msg) { error(tag, msg); }

	public static void logError(String tag, String msg, Throwable tr) { error(tag, msg, tr); }

	public static void logMessage(String msg) { debug("Logger", msg); }

	public static void log(String msg) { logMessage(msg); }

	/** A timing event of a frame or component: its frame, page and instance ids, step and name. */
	public static void logComponent(int frameId, int pageId, int instanceId, int step, String event) {
		if (!speedLogEnabled) {
			return;
		}
		String line = System.currentTimeMillis() + " " + event + " frame=" + frameId + " page=" + pageId
				+ " instance=" + instanceId + " step=" + step;
		// The lock guards the list against dump running on another thread; Log.d runs only after
		// the lock is released.
		synchronized (events) {
			if (events.size() >= MAX_EVENTS) {
				events.remove(0);
			}
			events.add(line);
		}
		// This echo calls Log.d directly, so it is printed even while the debug switch is off.
		Log.d("SpeedLog", line);
	}

	public static void dump() {
		synchronized (events) {
			for (String line : events) {
				Log.i("SpeedLog", line);
			}
			// Dumped events are cleared, so a second dump with no new events prints nothing.
			events.clear();
		}
	}
}

package unnamed;

import android.content.Context;

/**
 * Stand-in: what the trading service's support library set up at start is not in the tree.
 */
public final class SupportInitializer {
	public static void init(Context context) {
		// Only logs; context must not be null, since its package name is read.
		Logger2.info("SupportInitializer", "init " + context.getPackageName());
	}
}

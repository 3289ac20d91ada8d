package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the feedback page (feedback_url with the user's name and id) in the browser.
 */
public class FeedbackLauncher {
	private static FeedbackLauncher instance;

	public static synchronized FeedbackLauncher getInstance() {
		if (instance == null)
			instance = new FeedbackLauncher();
		return instance;
	}

	public void open(Context context, String url, String username) {
		Logger2.info("FeedbackLauncher", "open " + url + " for " + username);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Needed when the context is not an Activity; without this flag, starting an activity from
		// such a context throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

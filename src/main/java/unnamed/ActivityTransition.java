/*
 * Wraps Activity.overridePendingTransition so a caller can set the enter and exit animations right
 * after starting an activity.
 */
package unnamed;

import android.app.Activity;

class ActivityTransition {
	
    public void overrideTransition(Activity activity, int enterId,
            int exitId) {
        activity.overridePendingTransition(enterId, exitId);
    }
}

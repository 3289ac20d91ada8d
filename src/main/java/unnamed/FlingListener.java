/*
 * Callback told the velocity when an AndroidHorizontalScrollView is flung.
 */
package unnamed;

import com.evtanix.ui.component.AndroidHorizontalScrollView;

public interface FlingListener {
    void onFling(AndroidHorizontalScrollView scrollView, int velocity);
}

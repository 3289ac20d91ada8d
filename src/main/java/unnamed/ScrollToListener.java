/*
 * Callback told the x and y position an AndroidHorizontalScrollView scrolls to.
 */
package unnamed;

import com.evtanix.ui.component.AndroidHorizontalScrollView;

public interface ScrollToListener {
    void onScrollTo(AndroidHorizontalScrollView scrollView, int x, int y);
}

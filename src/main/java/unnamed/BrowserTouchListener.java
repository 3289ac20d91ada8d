/*
 * Gives focus to the Browser on every touch of the attached view. It returns false so the touch
 * still reaches the view's normal handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.ui.component.Browser;

public class BrowserTouchListener implements View.OnTouchListener {
    final Browser browser;

    public BrowserTouchListener(Browser browser) {
        this.browser = browser;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        this.browser.requestFocus();
        return false;
    }
}

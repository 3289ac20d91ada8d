/*
 * Animation listener for the RzrqZjhk screen that hides a layout when the animation ends and can
 * then move focus to the amount input.
 */
package unnamed;

import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.duliweituo.android.weituo.component.RzrqZjhk;

public class ZjhkAnimationListener implements Animation.AnimationListener {

    final RzrqZjhk owner;
    private final LinearLayout layout;
    private final boolean requestFocusOnEnd;

    public ZjhkAnimationListener(RzrqZjhk rzrqzjhk1, LinearLayout linearlayout, boolean flag) {
        owner = rzrqzjhk1;
        layout = linearlayout;
        requestFocusOnEnd = flag;
    }

    public void onAnimationEnd(Animation animation) {
        // 8 is View.GONE, so the layout stops taking space once the animation finishes.
        layout.setVisibility(8);
        // Focus moves only when the listener was built with true, and only after the layout is
        // hidden.
        if (requestFocusOnEnd)
            RzrqZjhk.getAmountInput(owner).requestFocus();
    }

    /**
     * Repeat and start need no action.
     */
    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}

/*
 * Animation listener that sets a layout to View.GONE once its animation ends. When asked to at
 * construction, it then moves focus to the mark screen's start layout. Start and repeat events are
 * ignored.
 */
package unnamed;

import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.duliweituo.android.weituo.component.RzrqFinancingMark;

public class MarkHideAnimationListener implements Animation.AnimationListener {
    final RzrqFinancingMark mark;
    private final LinearLayout layout;
    private final boolean focusOnEnd;

    public MarkHideAnimationListener(RzrqFinancingMark mark, LinearLayout layout, boolean focusOnEnd) {
        this.mark = mark;
        this.layout = layout;
        this.focusOnEnd = focusOnEnd;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding at the end, not the start, lets the animation play while the layout is still
        // visible.
        this.layout.setVisibility(8);
        if (this.focusOnEnd) {
            RzrqFinancingMark.getStartLayout(this.mark).requestFocus();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}

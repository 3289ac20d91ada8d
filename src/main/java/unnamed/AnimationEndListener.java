/*
 * Hides a layout once its animation finishes and, if asked, then moves focus to the transaction's
 * quantity input.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.duliweituo.android.weituo.component.XinSBTransaction;

public class AnimationEndListener implements
        Animation.AnimationListener {
    final XinSBTransaction transaction;

    private final LinearLayout layout;

    /**
     * Fixed at construction. When true, the quantity input gets focus right after the layout is
     * set to GONE.
     */
    private final boolean requestFocus;

    public AnimationEndListener(XinSBTransaction transaction,
            LinearLayout layout, boolean requestFocus) {
        this.transaction = transaction;
        this.layout = layout;
        this.requestFocus = requestFocus;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the end callback acts, so the layout stays in place for the whole animation and
        // repeats change nothing.
        layout.setVisibility(View.GONE);
        if (requestFocus) {
            XinSBTransaction.getQuantityInput(transaction)
                    .requestFocus();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}

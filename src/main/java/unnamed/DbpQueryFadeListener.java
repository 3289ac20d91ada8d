/*
 * Animation listener that, once its animation ends, hides the query component's search layout and,
 * when the flag given at construction is set, moves focus to the input layout.
 */
package unnamed;

import android.view.animation.Animation;

import com.evtanix.duliweituo.android.weituo.component.RzrqDbpQuery;

public class DbpQueryFadeListener implements Animation.AnimationListener {
    final RzrqDbpQuery query;
    private final boolean focusAfterEnd;

    public DbpQueryFadeListener(RzrqDbpQuery rzrqDbpQuery, boolean focusAfterEnd) {
        this.query = rzrqDbpQuery;
        this.focusAfterEnd = focusAfterEnd;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // 8 is View.GONE, so the search layout stops taking space.
        RzrqDbpQuery.getSearchLayout(this.query).setVisibility(8);
        if (this.focusAfterEnd) {
            RzrqDbpQuery.getInputLayout(this.query).requestFocus();
        }
    }
}

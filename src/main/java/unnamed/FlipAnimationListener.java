/*
 * Animation listener that reacts only to the end of the animation it is attached to. It then posts
 * a FlipRunnable to the activity's content view, so the page swap and second rotation run
 * afterwards on that view's thread.
 */
package unnamed;

import android.view.animation.Animation;

import com.evtanix.duliweituo.plat.android.Hexin;

public final class FlipAnimationListener implements Animation.AnimationListener {
    
    final Hexin hexin;
    final PageController page;
    /**
     * Read by FlipRunnable: 1 and 2 select the two rotations, and any other value swaps the page
     * without animating.
     */
    final int direction;

    public FlipAnimationListener(Hexin activity, PageController page, int direction) {
        super();
        this.hexin = activity;
        this.page = page;
        this.direction = direction;
    }

    public void onAnimationEnd(Animation animation) {
        this.hexin.contentView.post(new FlipRunnable(this));
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}

/*
 * Second half of a page flip. It moves the page's container into the activity's content view,
 * replacing whatever was there. It then starts a 500 ms decelerating Rotate3dAnimation on that
 * view, with angles chosen by the listener's direction.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

class FlipRunnable
implements Runnable {
    
    final FlipAnimationListener owner;

    FlipRunnable(FlipAnimationListener owner) {
        super();
        
        this.owner = owner;
    }

    public void run() {
        Rotate3dAnimation rotation = null;
        float centerX = (float) this.owner.hexin.contentView.getWidth() / 2.0f;
        float centerY = (float) this.owner.hexin.contentView.getHeight() / 2.0f;
        View toView = this.owner.page.getContainer();
        // A view may have only one parent, so the container is detached first; addView below would
        // otherwise throw IllegalStateException.
        ViewGroup pView = (ViewGroup) toView.getParent();
        if (pView != null) {
            pView.removeView(toView);
        }
        View contentView = this.owner.page.getContainer();
        if (contentView != null && this.owner.hexin.contentView != null) {
            this.owner.hexin.contentView.removeAllViews();
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the page fills the content view in
            // both directions.
            this.owner.hexin.contentView.addView(contentView, new ViewGroup.LayoutParams(-1, -1));
        }
        // Direction 1 builds the rotation from 270 and 360, direction 2 from 90 and 0, both around
        // the half-width and half-height computed above. Any other direction leaves rotation null,
        // so the swap happens with no animation.
        if (this.owner.direction == 1) {
            rotation = new Rotate3dAnimation(270.0f, 360.0f, centerX, centerY, 0.0f, false);
        } else if (this.owner.direction == 2) {
            rotation = new Rotate3dAnimation(90.0f, 0.0f, centerX, centerY, 0.0f, false);
        }
        if (rotation != null) {
            rotation.setDuration(500);
            // Keeps the final transform applied after the animation ends instead of snapping back.
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());
            this.owner.hexin.contentView.startAnimation(rotation);
        }
    }
}

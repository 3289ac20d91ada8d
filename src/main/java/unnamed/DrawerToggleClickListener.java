/*
 * Click listener that toggles a sliding drawer. It animates the toggle when the drawer has
 * animation enabled and switches at once otherwise. A click while the drawer is locked does
 * nothing, and the two-argument constructor passes only the drawer on.
 */
package unnamed;

import android.view.View;

import com.evtanix.ui.view.AndroidSlidingDrawerBase;

public class DrawerToggleClickListener implements View.OnClickListener {

    final AndroidSlidingDrawerBase drawer;

    private DrawerToggleClickListener(AndroidSlidingDrawerBase drawer) {
        this.drawer = drawer;
    }

    public DrawerToggleClickListener(AndroidSlidingDrawerBase drawer, DrawerToggleClickListener marker) {
        this(drawer);
    }

    @Override
    public void onClick(View view) {
        if (!AndroidSlidingDrawerBase.isLocked(this.drawer)) {
            if (AndroidSlidingDrawerBase.isAnimationEnabled(this.drawer)) {
                this.drawer.animateToggle();
            } else {
                this.drawer.toggle();
            }
        }
    }
}

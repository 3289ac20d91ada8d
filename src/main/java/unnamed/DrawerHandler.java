/*
 * Handler that drives a sliding drawer's animation: each message whose what is 1000 advances the
 * drawer by one step through tickAnimation. The two-argument constructor passes only the drawer on
 * to the private constructor.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.ui.view.AndroidSlidingDrawerBase;

public class DrawerHandler extends Handler {

    final  AndroidSlidingDrawerBase drawer;

    private DrawerHandler(AndroidSlidingDrawerBase drawer) {
        this.drawer = drawer;
    }

    public DrawerHandler(AndroidSlidingDrawerBase drawer, DrawerHandler marker) {
        this(drawer);
    }

      @Override
      public void handleMessage(Message message)
      {
        // Every value other than 1000 returns at once; 1000 falls out of the switch into
        // tickAnimation.
        switch (message.what) {
        default:
          return;
        case 1000:
        }
        AndroidSlidingDrawerBase.tickAnimation(this.drawer);
      }
}

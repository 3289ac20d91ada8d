/*
 * Handler that reacts only to message code 1, resetting the shared static
 * WeiTuoActionbarFrame.lastPosition to -1; every other message code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.v14.WeiTuoActionbarFrame;

public class ActionBarHandler extends Handler {
   final WeiTuoActionbarFrame frame;

   public ActionBarHandler(WeiTuoActionbarFrame actionbar) {
      this.frame = actionbar;
   }

   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         WeiTuoActionbarFrame.lastPosition = -1;
      default:
      }
   }
}

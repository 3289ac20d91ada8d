/*
 * Hands code 7 table replies to a RePurChaseAllPage through setData on this handler's looper. Any
 * other code, or a payload that is not a TableResponse, is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseAllPage;

public class RePurchaseMessageHandler extends Handler {
   final RePurChaseAllPage owner;

   public RePurchaseMessageHandler(RePurChaseAllPage holder) {
      this.owner = holder;
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
         case 7:
            if(msg.obj instanceof TableResponse) {
               RePurChaseAllPage.setData(this.owner, (TableResponse)msg.obj);
            }
      }

   }
}

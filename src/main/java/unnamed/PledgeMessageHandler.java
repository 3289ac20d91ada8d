/*
 * Passes code 7 table replies to a PledgePage as its query result on this handler's looper. Other
 * codes, and payloads that are not a TableResponse, are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.PledgePage;

public class PledgeMessageHandler extends Handler {
   final PledgePage owner;

   public PledgeMessageHandler(PledgePage holder) {
      this.owner = holder;
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
         case 7:
            if(msg.obj instanceof TableResponse) {
               PledgePage.setQueryResult(this.owner, (TableResponse)msg.obj);
            }
      }

   }
}

/*
 * Turns messages posted from elsewhere into UI work for a KFSJJlscj view, on the looper this
 * handler is bound to. Code 3 carries a table reply to bind to the view, and code 4 shows the
 * error tip as a floating toast.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.KFSJJlscj;

public class JlscjMessageHandler extends Handler {
   final KFSJJlscj owner;

   public JlscjMessageHandler(KFSJJlscj holder) {
      this.owner = holder;
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
         case 3:
            // A code 3 message whose payload is not a TableResponse, including null, is ignored.
            if(msg.obj instanceof TableResponse) {
               KFSJJlscj.bindTableDataOf(owner, (TableResponse)msg.obj);
            }
            break;
         case 4:
            Context ctx = this.owner.getContext();
            String info = this.owner.getContext().getResources().getString(StringIds.errorTip);
            // 4000 is passed as the duration argument.
            FloatingToast.makeText(ctx, info, 4000, 1).show();
      }

   }
}

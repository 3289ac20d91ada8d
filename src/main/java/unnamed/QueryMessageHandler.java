/*
 * Handler that runs UI work for an hbJJjjsg page by message code. Code 4 applies a PacketDetail
 * response, code 6 shows a floating tip toast, and code 7 clears the code, amount, name, value and
 * balance fields. Unlike ListMessageHandler, code 7 sends no follow-up request.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.hbJJjjsg;

public class QueryMessageHandler extends Handler {
   final hbJJjjsg owner;

   public QueryMessageHandler(hbJJjjsg page) {
      owner = page;
   }

   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 4:
         // A code-4 message whose payload is not a PacketDetail is dropped without notice.
         if (msg.obj instanceof PacketDetail) {
            hbJJjjsg.applyResponse(this.owner, (PacketDetail)msg.obj);
         }
         break;
      case 6:
         FloatingToast.makeText(this.owner.getContext(), this.owner.getContext().getResources().getString(StringRes.toastTip), 4000, 1).show();
         break;
      case 7:
         hbJJjjsg.getCodeInput(this.owner).setText("");
         hbJJjjsg.getAmountEdit(this.owner).setText("");
         hbJJjjsg.getNameView(this.owner).setText("");
         hbJJjjsg.getValueView(this.owner).setText("");
         hbJJjjsg.getBalanceView(this.owner).setText("");
      }

   }
}

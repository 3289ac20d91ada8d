/*
 * Handler that runs UI work for an hbJJjjsh page by message code. Code 4 applies a PacketDetail
 * response and code 6 shows a floating tip toast. Code 7 clears the code, amount, name and value
 * fields, then sends request 2679/20404 for the account. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.hbJJjjsh;

public class ListMessageHandler extends Handler {
   final hbJJjjsh owner;

   public ListMessageHandler(hbJJjjsh widget) {
      this.owner = widget;
   }

   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 4:
         // A code-4 message whose payload is not a PacketDetail is dropped without notice.
         if (msg.obj instanceof PacketDetail) {
            hbJJjjsh.applyResponse(this.owner, (PacketDetail)msg.obj);
         }
         break;
      case 6:
         FloatingToast.makeText(this.owner.getContext(), this.owner.getContext().getResources().getString(StringRes.toastTip), 4000, 1).show();
         break;
      case 7:
         hbJJjjsh.getCodeEdit(this.owner).setText("");
         hbJJjjsh.getAmountEdit(this.owner).setText("");
         hbJJjjsh.getNameView(this.owner).setText("");
         hbJJjjsh.getValueView(this.owner).setText("");
         RequestSender.sendRequest(2679, 20404, hbJJjjsh.getAccountId(this.owner), (String)null);
      }

   }
}

/*
 * Dispatches the owner's messages by what on the looper of the thread that created the handler.
 * Message 1 passes a table response to the owner, 3 shows the wait toast, 4 clears the whole form
 * and 5 passes a packet of control updates. Message 2 and any unknown code change nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjzh;

public class UiHandler2 extends Handler {
  final KFSJJjjzh owner;
  public UiHandler2(KFSJJjjzh owner) { this.owner = owner; }
  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 1:
      // instanceof is also false for a null obj, so a message without the expected payload is
      // dropped.
      if (msg.obj instanceof TableResponse) {
        KFSJJjjzh.handleTableResponse(owner, (TableResponse) msg.obj);
      }
      break;
    case 2: {
      boolean isError = msg.obj instanceof ErrorResponse;
      break;
    }
    case 3:
      FloatingToast.makeText(owner.getContext(), owner.getContext().getResources().getString(
              StringRes.str_wait), 4000, 1).show();
      break;
    // Resets every view and choice so nothing from the last fund remains. Fields are blanked, both
    // labels return to "fund name", all three indexes go to 0, and the detail, option and fund
    // list are set to null.
    case 4:
      KFSJJjjzh.getHoldingCodeEdit(owner).setText("");
      KFSJJjjzh.getTransferCodeEdit(owner).setText("");
      KFSJJjjzh.getFundTypeView(owner).setText("");
      KFSJJjjzh.getFundManagerView(owner).setText("");
      KFSJJjjzh.getModeValueView(owner).setText("");
      KFSJJjjzh.getFundCompanyView(owner).setText("");
      KFSJJjjzh.getOptionCheckBox(owner).setChecked(false);
      KFSJJjjzh.getFundNameView(owner).setText("基金名称");
      KFSJJjjzh.getLabelView(owner).setText("基金名称");
      KFSJJjjzh.getValueView(owner).setText("");
      KFSJJjjzh.setFundIndex(owner, 0);
      KFSJJjjzh.setTransferIndex(owner, 0);
      KFSJJjjzh.setPaymentIndex(owner, 0);
      KFSJJjjzh.setFundDetail(owner, null);
      KFSJJjjzh.setFundOption(owner, null);
      // With the fund list null, ChoiceClickListener2 ignores mode 1 row taps until a new list is
      // set.
      KFSJJjjzh.setFunds(owner, null);
      break;
    case 5:
      if (msg.obj instanceof PacketDetail) {
        KFSJJjjzh.handleControlUpdate(owner, (PacketDetail) msg.obj);
      }
      break;
    default:
      break;
    }
  }
}

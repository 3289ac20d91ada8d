/*
 * Handler that applies messages to a KFSJJjjsh owner, chosen by msg.what. Table and control data
 * are passed on only when msg.obj has the expected type. Case 4 shows a floating notice, and case
 * 5 clears the entry form and drops the selected fund.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjsh;

public class MessageHandler2 extends Handler{
	
	final KFSJJjjsh owner;
	
    // Constructor
    public MessageHandler2(KFSJJjjsh fund) {
        this.owner = fund;
    }

    @Override
    public void handleMessage(Message msg) {
        boolean isError;
        switch (msg.what) {
        case 1: // Message is a  Table Response
            // An object of another type, or a null obj, is ignored without error.
            if (msg.obj instanceof TableResponse) {
                KFSJJjjsh.pushTableData(owner, (TableResponse) msg.obj);
            }
            break;
        case 2: // Message is a Control Update Message
            if (msg.obj instanceof PacketDetail) {
                KFSJJjjsh.pushFundInfo(owner, (PacketDetail) msg.obj);
            }
            break;
        case 3: // Message is a Error Response..
            isError = msg.obj instanceof ErrorResponse;
            break;
        case 4: // Shows a floating notice
            FloatingToast.makeText(owner.getContext(), owner.getContext().getResources().getString(StringRes.noticeText), 4000, 1).show();
            break;
        case 5: // Clears all the fields...
            KFSJJjjsh.getAmountEdit(owner).setText("");
            // The button goes back to its prompt text, and the selection goes back to index 0 with
            // no fund.
            KFSJJjjsh.getFundSelectButton(owner).setText("请选择基金");
            KFSJJjjsh.setSelectedIndex(owner, 0);
            KFSJJjjsh.setSelectedFund(owner, (FundInfo)null);
            KFSJJjjsh.getFundCodeView(owner).setText("");
            KFSJJjjsh.getPriceView(owner).setText("");
            KFSJJjjsh.getValueView(owner).setText("");
            KFSJJjjsh.getDateView(owner).setText("");
            // Last case, so control leaves the switch after it; an unknown what value does
            // nothing.
            KFSJJjjsh.getCheckBox(owner).setChecked(false);
        }
    }

}

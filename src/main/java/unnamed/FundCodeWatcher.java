/*
 * Sends a fund query from the code field of a KFSJJjjxxcx owner, and any text under six characters
 * marks the code incomplete. Clearing the field while a query is pending and input is enabled
 * sends a reset query. That query has an empty code and company and the values 0 and 20 in the
 * last two slots. Entering exactly six characters with input enabled clears the incomplete flag.
 * It then sends the same four control ids with the code in the first slot.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjxxcx;

// Sends a fund query when the code field is cleared or fully entered
public class FundCodeWatcher implements TextWatcher{

	final KFSJJjjxxcx owner;
	
    // Constructor
    public FundCodeWatcher(KFSJJjjxxcx fund) {
        this.owner = fund;
    }
    

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (KFSJJjjxxcx.getFundCodeEdit(owner).getText() != null) {
            String str = KFSJJjjxxcx.getFundCodeEdit(owner).getText().toString();
            if (str.length() < 6) {
                KFSJJjjxxcx.setCodeIncomplete(owner, true);
            }
            // Checked first, so an empty field never reaches the six-character branch. The pending
            // flag is cleared so that a second clear does not resend.
            if (KFSJJjjxxcx.isQueryPending(owner) && str.length() == 0 && KFSJJjjxxcx.isInputEnabled(owner)) {
                KFSJJjjxxcx.setQueryPending(owner, false);
                StringBuffer sb = new StringBuffer("reqctrl=2027");
                sb.append("\nctrlcount=4");
                sb.append("\nctrlid_0=" + 36676);
                sb.append("\nctrlvalue_0=" + "");
                sb.append("\nctrlid_1=" + 36685);
                sb.append("\nctrlvalue_1=" + "");
                sb.append("\nctrlid_2=" + 36694);
                sb.append("\nctrlvalue_2=" + 0);
                sb.append("\nctrlid_3=" + 36695);
                sb.append("\nctrlvalue_3=" + 20);
                RequestSender.send(2604, 2036, owner.getInstanceId(), sb.toString());
            } else if (str.length() == 6 && KFSJJjjxxcx.isInputEnabled(owner)) {
                KFSJJjjxxcx.setCodeIncomplete(owner, false);
                StringBuffer requestBuffer = new StringBuffer("reqctrl=2027");
                requestBuffer.append("\nctrlcount=4");
                requestBuffer.append("\nctrlid_0=" + 36676);
                requestBuffer.append("\nctrlvalue_0=" + str);
                requestBuffer.append("\nctrlid_1=" + 36685);
                requestBuffer.append("\nctrlvalue_1=" + "");
                requestBuffer.append("\nctrlid_2=" + 36694);
                requestBuffer.append("\nctrlvalue_2=" + "");
                requestBuffer.append("\nctrlid_3=" + 36695);
                requestBuffer.append("\nctrlvalue_3=" + "");
                RequestSender.send(2604, 2036, owner.getInstanceId(), requestBuffer.toString());
            }

            // Moves the cursor to the end after any change.
            KFSJJjjxxcx.getFundCodeEdit(owner).setSelection(s.length());
        }
    }

}

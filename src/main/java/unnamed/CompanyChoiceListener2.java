/*
 * Handles clicks in the company single-choice dialog of a KFSJJjjxxcx owner. Picking an item
 * stores its index on the owner and sends a reqctrl=2027 request with four control id/value pairs;
 * only the second value carries the chosen company code. The dialog is then closed. The cancel
 * button instead resets the local index from the owner.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjxxcx;

// Click listener for the company selection dialog
public class CompanyChoiceListener2 implements DialogInterface.OnClickListener {

	final KFSJJjjxxcx owner;
	
    private int              selectedIndex;
    
    public CompanyChoiceListener2(KFSJJjjxxcx fund, int selectedIndex) {
        this.owner = fund;
        this.selectedIndex = selectedIndex;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A non-negative which is a list item position; the dialog buttons report negative
        // constants.
        if (which >= 0) {
            this.selectedIndex = which;
            if (KFSJJjjxxcx.getCompanyCodes(owner) != null) {
                KFSJJjjxxcx.setSelectedIndex(owner, this.selectedIndex);
                StringBuffer sbBuffer = new StringBuffer("reqctrl=2027");
                sbBuffer.append("\nctrlcount=4");
                sbBuffer.append("\nctrlid_0=" + 36676);
                sbBuffer.append("\nctrlvalue_0=" + "");
                sbBuffer.append("\nctrlid_1=" + 36685);
                // The index comes from the dialog, so it must fall inside the codes array.
                sbBuffer.append("\nctrlvalue_1=" + KFSJJjjxxcx.getCompanyCodes(owner)[selectedIndex]);
                sbBuffer.append("\nctrlid_2=" + 36694);
                sbBuffer.append("\nctrlvalue_2=" + "");
                sbBuffer.append("\nctrlid_3=" + 36695);
                sbBuffer.append("\nctrlvalue_3=" + "");
                RequestSender.send(2604, 2036, this.owner.getInstanceId(), sbBuffer.toString());
            }
            dialog.dismiss();
        } else if (which != DialogInterface.BUTTON1 && which == DialogInterface.BUTTON2) {
            selectedIndex = KFSJJjjxxcx.getSelectedIndex(owner);
        }
    }

}

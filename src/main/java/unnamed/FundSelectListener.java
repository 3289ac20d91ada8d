/*
 * Handles the fund single-choice dialog of a KFSJJjjsh owner. Picking an item stores its index on
 * the owner, shows the fund code at that index on the select button and stores the matching
 * FundInfo row. It then sends a reqtype=262144 request carrying the fund name at that index.
 * Cancel resets the local index and shows a toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjsh;

// Click listener for the fund selection dialog
public class FundSelectListener implements DialogInterface.OnClickListener{

	final KFSJJjjsh        owner;
	
    private int                  selectedIndex;

    public FundSelectListener(KFSJJjjsh fund, int index) {
        this.owner = fund;
        this.selectedIndex = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which >= 0) {
            selectedIndex = which;
            if (KFSJJjjsh.getFundNames(owner) != null) {
                KFSJJjjsh.setSelectedIndex(owner, selectedIndex);
                // Codes, names and rows are all read at the same index, so the three lists must
                // stay in the same order and length.
                KFSJJjjsh.getFundSelectButton(owner).setText(KFSJJjjsh.getFundCodes(owner)[KFSJJjjsh.getSelectedIndex(owner)]);
                KFSJJjjsh.setSelectedFund(owner, (FundInfo)KFSJJjjsh.getRows(owner).get(KFSJJjjsh.getSelectedIndex(owner)));
                RequestSender.send(2604, 2027, KFSJJjjsh.getRequestId(owner), "reqtype=262144\nctrlcount=1\nctrlid_0=36676\nctrlvalue_0=" + KFSJJjjsh.getFundNames(owner)[KFSJJjjsh.getSelectedIndex(owner)]);
            }
            dialog.dismiss();
        } else if (which != DialogInterface.BUTTON1 && which == DialogInterface.BUTTON2) {
            selectedIndex = KFSJJjjsh.getSelectedIndex(owner);
            Toast.makeText(owner.getContext(),"你没有选择任何东西",Toast.LENGTH_LONG).show();
        }
    }

}

package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.KFSJJKeShenGouJJ;

/**
 * Handles the company choice dialog: a tapped item stores its index on the owner, sends a request
 * with the matching company code, and dismisses the dialog; the negative button restores the index
 * stored on the owner.
 */
public class CompanyChoiceListener implements DialogInterface.OnClickListener {
    final KFSJJKeShenGouJJ owner;
    private int selectedIndex;

    public CompanyChoiceListener(KFSJJKeShenGouJJ owner, int selectedIndex) {
        this.owner = owner;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // List items report their position (0 or more); dialog buttons report negative constants,
        // with -2 being the negative button.
        if (which >= 0) {
            this.selectedIndex = which;
            // The code array is filled by CompanyChoiceDialog before the dialog is shown; if it is
            // null, no request is sent, but the dialog is still dismissed.
            if (KFSJJKeShenGouJJ.getCompanyCodes(owner) != null) {
                KFSJJKeShenGouJJ.setSelectedCompanyIndex(owner, this.selectedIndex);
                StringBuffer buffer = new StringBuffer("reqctrl=2027").append("\nctrlcount=4").append("\nctrlid_0=36676").append("\nctrlvalue_0=").append("\nctrlid_1=36685").append("\nctrlvalue_1=").append(KFSJJKeShenGouJJ.getCompanyCodes(owner)[KFSJJKeShenGouJJ.getSelectedCompanyIndex(owner)]).append("\nctrlid_2=36694").append("\nctrlvalue_2=").append("\nctrlid_3=36695").append("\nctrlvalue_3=");
                RequestSender.sendRequest(2604, 2026, owner.getInstanceId(), buffer.toString());
            }
            dialog.dismiss();
        } else if (which != -1 && which == -2) {
            this.selectedIndex = KFSJJKeShenGouJJ.getSelectedCompanyIndex(owner);
        }
    }
}

/*
 * Builds parallel name and code arrays from the owner's company entries. It then shows a
 * single-choice dialog of the names, checked at the owner's selected index, where one owner
 * listener handles both item clicks and cancel.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjxxcx;

public class ShowCompanyDialogTask implements Runnable {

	final KFSJJjjxxcx owner;
	
	// Constructor
	public ShowCompanyDialogTask(KFSJJjjxxcx fund) {
		this.owner = fund;
	}
	
	@Override
	public void run() {
        // Both arrays get the entry count, so index i in names and codes always refers to the same
        // entry; an empty list gives a dialog with no items.
        KFSJJjjxxcx.setCompanyNames(owner, new String[KFSJJjjxxcx.getCompanyEntries(owner).size()]);
        KFSJJjjxxcx.setCompanyCodes(owner, new String[KFSJJjjxxcx.getCompanyEntries(owner).size()]);
        for (int i = 0; i < KFSJJjjxxcx.getCompanyNames(owner).length; i++) {
            KFSJJjjxxcx.getCompanyNames(owner)[i] = ((CompanyEntry) KFSJJjjxxcx.getCompanyEntries(owner).get(i)).name;
            KFSJJjjxxcx.getCompanyCodes(owner)[i] = ((CompanyEntry) KFSJJjjxxcx.getCompanyEntries(owner).get(i)).code;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
        builder.setTitle("请选择公司");
        builder.setSingleChoiceItems(KFSJJjjxxcx.getCompanyNames(owner), KFSJJjjxxcx.getSelectedIndex(owner), KFSJJjjxxcx.getChoiceListener(owner));
        builder.setNegativeButton("取消",KFSJJjjxxcx.getChoiceListener(owner));
        builder.show();
	}
}

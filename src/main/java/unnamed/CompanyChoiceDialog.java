/*
 * Builds parallel name and code arrays from the owner's company list, with index i in both taken
 * from the same CompanyInfo, and shows a single-choice dialog with the owner's current index
 * checked. Item clicks and the cancel button share one listener, which relies on the code array
 * matching the names by index.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.duliweituo.android.weituo.component.KFSJJKeShenGouJJ;

public class CompanyChoiceDialog implements Runnable {
    final KFSJJKeShenGouJJ owner;

    public CompanyChoiceDialog(KFSJJKeShenGouJJ owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        KFSJJKeShenGouJJ.setCompanyNames(owner, new String[KFSJJKeShenGouJJ.getCompanyList(owner).size()]);
        KFSJJKeShenGouJJ.setCompanyCodes(owner, new String[KFSJJKeShenGouJJ.getCompanyList(owner).size()]);
        // The loop bound comes from the names array, which was just sized to the list, so both
        // arrays are filled for every entry.
        for (int i = 0; i < KFSJJKeShenGouJJ.getCompanyNames(owner).length; i++) {
            KFSJJKeShenGouJJ.getCompanyNames(owner)[i] = ((CompanyInfo) KFSJJKeShenGouJJ.getCompanyList(owner).get(i)).companyName;
            KFSJJKeShenGouJJ.getCompanyCodes(owner)[i] = ((CompanyInfo) KFSJJKeShenGouJJ.getCompanyList(owner).get(i)).companyCode;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
        builder.setTitle("请选择公司");
        builder.setSingleChoiceItems(KFSJJKeShenGouJJ.getCompanyNames(owner), KFSJJKeShenGouJJ.getSelectedCompanyIndex(owner), KFSJJKeShenGouJJ.getCompanyChoiceListener(owner));
        builder.setNegativeButton("取消", KFSJJKeShenGouJJ.getCompanyChoiceListener(owner));
        builder.show();
    }
}

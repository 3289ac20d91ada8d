/*
 * One company's name and code; CompanyChoiceDialog copies them into the owner's parallel arrays by
 * list index.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJKeShenGouJJ;

public class CompanyInfo {
    public String companyName;
    public String companyCode;

    final KFSJJKeShenGouJJ owner;

    public CompanyInfo(KFSJJKeShenGouJJ owner) {
        this.owner = owner;
    }
}

/*
 * List model whose ctrlId is fixed at 4444 and whose column ids and titles come from the owner.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjxxcx;

public class CompanyRequest extends BaseListModel {

	final KFSJJjjxxcx owner;
	
	// Constructor
	public CompanyRequest(KFSJJjjxxcx fund) {
        this.owner = fund;
        this.ctrlId = 4444;
        this.columnIds = KFSJJjjxxcx.getEntryList(owner);
        this.titles = KFSJJjjxxcx.getTitles(owner);
    }
}

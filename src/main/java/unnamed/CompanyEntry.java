/*
 * Name and code of one company, copied by ShowCompanyDialogTask into the dialog's parallel arrays.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjxxcx;

public class CompanyEntry {
	
	final KFSJJjjxxcx owner;
	
	// Constructor
	public CompanyEntry(KFSJJjjxxcx fund) {
		this.owner = fund;
	}
	
	public String name;
    public String code;
}

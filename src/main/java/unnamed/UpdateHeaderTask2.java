/*
 * Runnable that gives the owner's header a CompanyRequest model and header values, using the
 * owner's column indexes. It then attaches the header to the list and refreshes the adapter, and
 * does nothing until the owner has an adapter.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjxxcx;

public class UpdateHeaderTask2 implements Runnable {

	final KFSJJjjxxcx       owner;
	
    private final CompanyRequest   request;
    private final String[]         headers;

    // Constructor
    public UpdateHeaderTask2(KFSJJjjxxcx fund, CompanyRequest request, String[] headers) {
        this.owner = fund;
        this.request = request;
        this.headers = headers;
    }

    @Override
    public void run() {
        if (this.owner.simpleListAdapter != null) {
            this.owner.header.setModel(this.request);
            this.owner.header.setValues(this.headers, KFSJJjjxxcx.getColumnIndexes(owner));
            this.owner.listview.setListHeader(this.owner.header);
            if (this.owner.simpleListAdapter != null) {
                this.owner.simpleListAdapter.notifyDataSetChanged();
            }
        }
    }
    
}

/*
 * Runnable that puts a query model and header values into the KFSJJjjcd header, using the screen's
 * column order. It then attaches the header to the list view again and refreshes the adapter.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjcd;

public class JjjcdUpdateHeaderTask implements Runnable{


	private final String[] values;
	private final JjjcdQueryModel model;
	final KFSJJjjcd host;

	public JjjcdUpdateHeaderTask(KFSJJjjcd host, JjjcdQueryModel queryModel, String[] values){
		this.host = host;
		this.model = queryModel;
		this.values = values;
	}
	
	
	@Override
	public void run() {
		host.header.setModel(model);
		host.header.setValues(values, KFSJJjjcd.getColumnOrder(host));
		host.listview.setListHeader(host.header);
		// The refresh is skipped while the screen has no adapter.
		if(host.simpleListAdapter!=null) host.simpleListAdapter.notifyDataSetChanged();
	}

}

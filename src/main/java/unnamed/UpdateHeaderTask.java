/*
 * Runnable that puts a query model and header values into the KFSJJccjj screen's header, attaches
 * that header to the list view again, then refreshes the adapter.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJccjj;

public class UpdateHeaderTask implements Runnable{


	private final String[] values;
	private final JccjjQueryModel model;
	final KFSJJccjj host;

	public UpdateHeaderTask(KFSJJccjj host, JccjjQueryModel queryModel, String[] values){
		this.host = host;
		this.model = queryModel;
		this.values = values;
	}
	
	
	@Override
	public void run() {
		host.header.setModel(model);
		host.header.setValues(values, KFSJJccjj.getColumnFlags(host));
		host.listview.setListHeader(host.header);
		// The refresh is skipped while the screen has no adapter.
		if(host.simpleListAdapter!=null) host.simpleListAdapter.notifyDataSetChanged();
	}

}

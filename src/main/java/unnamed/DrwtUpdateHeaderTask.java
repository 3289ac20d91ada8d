/*
 * Runnable that puts a query model and header values into the KFSJJdrwt screen's header, attaches
 * that header to the list view again, then refreshes the adapter.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJdrwt;

public class DrwtUpdateHeaderTask implements Runnable{


	private final String[] values;
	private final DrwtQueryModel model;
	final KFSJJdrwt host;

	public DrwtUpdateHeaderTask(KFSJJdrwt host, DrwtQueryModel queryModel, String[] values){
		this.host = host;
		this.model = queryModel;
		this.values = values;
	}
	
	
	@Override
	public void run() {
		host.header.setModel(model);
		host.header.setValues(values, KFSJJdrwt.getColumnFlags(host));
		host.listview.setListHeader(host.header);
		// The refresh is skipped while the screen has no adapter.
		if(host.simpleListAdapter!=null) host.simpleListAdapter.notifyDataSetChanged();
	}

}

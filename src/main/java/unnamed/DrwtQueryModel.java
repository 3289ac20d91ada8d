/*
 * List model for the KFSJJdrwt table: it starts at row 0, with column ids and names taken from the
 * screen at construction.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJdrwt;

public class DrwtQueryModel extends BaseListModel {

	
	final KFSJJdrwt  host;
	public DrwtQueryModel(KFSJJdrwt host){
		this.host = host;
		this.startRow = 0;
		this.columnIds = KFSJJdrwt.getColumnIds(host);
		this.columnNames = KFSJJdrwt.getColumnNames(host);
	}
	
	
}

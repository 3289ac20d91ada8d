/*
 * List model for the KFSJJjjcd table: it starts at row 0, with column ids and names taken from the
 * screen at construction.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjcd;

public class JjjcdQueryModel extends BaseListModel {

	
	final KFSJJjjcd  host;
	public JjjcdQueryModel(KFSJJjjcd host){
		this.host = host;
		this.startRow = 0;
		this.columnIds = KFSJJjjcd.getColumnIds(host);
		this.columnNames = KFSJJjjcd.getColumnNames(host);
	}
	
	
}

package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJccjj;

/**
 * List model whose column ids and names come from the host, starting at row 0.
 */
public class JccjjQueryModel extends BaseListModel {

	
	final KFSJJccjj  host;
	public JccjjQueryModel(KFSJJccjj host){
		this.host = host;
		this.startRow = 0;
		this.columnIds = KFSJJccjj.getColumnIds(host);
		this.columnNames = KFSJJccjj.getColumnNames(host);
	}
	
	
}

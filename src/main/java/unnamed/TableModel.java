package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjsh;

/**
 * The rows of the fund redemption (KFSJJjjsh) table, filled from each table reply.
 */
public class TableModel extends BaseListModel {
	final KFSJJjjsh page;

	/**
	 * Keeps the page it serves; the model adds no state of its own.
	 */
	public TableModel(KFSJJjjsh page) {
		this.page = page;
	}
}

/*
 * List model for the history host; it starts with zero rows and takes its column ids and titles
 * from the host when constructed.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.DYHZjlscxransferHistory;

/**
 * 历史查询字段实体类
 * 
 */
public class HistoryQueryParams extends BaseListModel {
	final DYHZjlscxransferHistory history;

	/**
	 * 历史查询字段实体类
	 * 
	 */
	public HistoryQueryParams(DYHZjlscxransferHistory pControl) {
		super();

		history = pControl;
		this.rows = 0;
		this.columnIds = DYHZjlscxransferHistory.getColumnIndexes(history);
		this.columnNames = DYHZjlscxransferHistory.getColumnTitles(history);
	}
}

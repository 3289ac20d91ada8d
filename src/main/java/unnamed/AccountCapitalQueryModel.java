package unnamed;

import com.evtanix.duliweituo.android.weituo.component.DYHAccountCapitalQuery;

/**
 * 资金查询表格模型。
 */
public class AccountCapitalQueryModel extends BaseListModel {
	final DYHAccountCapitalQuery query;

	/**
	 * The rows, columns and titles are bound by the page for the currency tab shown.
	 */
	public AccountCapitalQueryModel(DYHAccountCapitalQuery query) {
		super();
		this.query = query;
		// The table starts at row 0; the page binds the rows, columns and titles for each tab.
		startRow = 0;
	}
}

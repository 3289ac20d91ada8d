/*
 * Runnable that refreshes the list header of a DYHZjlscxransferHistory host. It sets the header
 * model and the values in the host's column order, reattaches the header to the list view, then
 * refreshes the adapter if one exists.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.DYHZjlscxransferHistory;

/**
 * 刷新列表表头
 * 
 */
public class HeaderRefreshTask2 implements Runnable {
	/**
	 * 宿主
	 */
	final DYHZjlscxransferHistory history;

	/**
	 * 表头模型
	 */
	private final HistoryQueryParams model;

	/**
	 * 表头值
	 */
	private final String[] values;

	/**
	 * 构造表头刷新任务
	 * 
	 * @param history
	 *            宿主
	 * @param model
	 *            表头模型
	 * @param values
	 *            表头值
	 */
	public HeaderRefreshTask2(DYHZjlscxransferHistory history, HistoryQueryParams model, String[] values) {
		this.history = history;
		this.model = model;
		this.values = values;
	}

	/**
	 * 执行刷新
	 */
	@Override
	public void run() {
		history.header.setModel(model);
		history.header.setValues(values, DYHZjlscxransferHistory.getColumnOrder(history));
		// The header is configured before it is handed to setListHeader, so the list receives it
		// with model and values already in place.
		history.listview.setListHeader(history.header);
		// Without an adapter the header still updates, but no data refresh is triggered.
		if (history.simpleListAdapter != null) {
			history.simpleListAdapter.notifyDataSetChanged();
		}
	}
}

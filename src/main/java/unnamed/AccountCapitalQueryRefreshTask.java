package unnamed;

import java.util.Arrays;

import com.evtanix.duliweituo.android.weituo.component.DYHAccountCapitalQuery;

/**
 * 刷新资金查询表格
 */
public class AccountCapitalQueryRefreshTask implements Runnable {
	final DYHAccountCapitalQuery query;

	public AccountCapitalQueryRefreshTask(DYHAccountCapitalQuery query) {
		this.query = query;
	}

	/**
	 * Shows the currency tabs of the reply, then the rows of the tab chosen before, or of the
	 * first currency that has rows; must run on the UI thread.
	 */
	public void run() {
		DYHAccountCapitalQuery.refreshTabsOf(query);
		int tab = DYHAccountCapitalQuery.getSelectedTabOf(query);
		// If no tab was chosen, or the chosen tab has no rows, fall back to the first tab that has
		// rows.
		if (tab < 0 || !DYHAccountCapitalQuery.hasTabRows(query, tab)) {
			tab = 0;
			// Only tabs 0 to 2 are tried; if none has rows, tab 2 is shown.
			while (tab < 2 && !DYHAccountCapitalQuery.hasTabRows(query, tab)) {
				tab++;
			}
		}
		String[] headers = DYHAccountCapitalQuery.getHeadersOf(query);
		if (headers != null) {
			int[] colors = new int[headers.length];
			// One color per header, so both arrays have the same length.
			Arrays.fill(colors, -1);
			query.header.setModel(query.model);
			query.header.setValues(headers, colors);
			query.listview.setListHeader(query.header);
		}
		// Clicking the tab's button shows its rows just as a user click would.
		query.onClick(DYHAccountCapitalQuery.getTabButtonOf(query, tab));
	}
}

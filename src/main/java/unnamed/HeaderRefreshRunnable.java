/*
 * Runnable that rebuilds the page's list header from the given model and values, using the page's
 * column indexes to place the values. It then attaches the header to the list view again.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.TransactionLSWeiTuoPage;

public class HeaderRefreshRunnable implements Runnable
{
	final TransactionLSWeiTuoPage page;
	private final PageRequestModel model;
	private final String[] values;
	
	public HeaderRefreshRunnable(TransactionLSWeiTuoPage page, PageRequestModel model, String[] values)
	{
		this.page = page;
		this.model = model;
		this.values = values;
	}
	
	public void run()
	{
		page.header.setModel(model);
		page.header.setValues(values, TransactionLSWeiTuoPage.getColumnIndexes(page));
		page.listview.setListHeader(page.header);
		// The adapter may not exist yet. In that case only the header changes.
		if(page.simpleListAdapter != null)
		{
			page.simpleListAdapter.notifyDataSetChanged();
		}
	}
}

/*
 * List model for the page that starts at row 0. It takes its column ids and names from the page's
 * selected indexes and column names at construction.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.TransactionLSWeiTuoPage;

public class PageRequestModel extends BaseListModel
{
	final TransactionLSWeiTuoPage page;
	
    public PageRequestModel(TransactionLSWeiTuoPage page)
    {
    	this.page = page;
        startRow = 0;
        columnIds = TransactionLSWeiTuoPage.getSelectedIndexes(page);
        columnNames = TransactionLSWeiTuoPage.getColumnNames(page);
    }
}

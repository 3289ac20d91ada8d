/*
 * List model for the debt query page, with control id 4445 and the page's column ids and header
 * names as its column ids and names.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqDebtQueryPage;

public class DebtQueryRequest extends BaseListModel {
    final RzrqDebtQueryPage page;

    public DebtQueryRequest(RzrqDebtQueryPage rzrqDebtQueryPage) {
        this.page = rzrqDebtQueryPage;
        this.ctrlId = 4445;
        this.columnIds = RzrqDebtQueryPage.getColumnIds(rzrqDebtQueryPage);
        this.columnNames = RzrqDebtQueryPage.getHeaderNames(rzrqDebtQueryPage);
    }
}

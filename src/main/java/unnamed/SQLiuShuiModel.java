package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseSQLiuShuiPage;

/**
 * {@link BaseListModel} defining the title and property of each column.
 */
public class SQLiuShuiModel extends BaseListModel {

    final RePurChaseSQLiuShuiPage page;

    public SQLiuShuiModel(RePurChaseSQLiuShuiPage page) {
        this.page = page;
        // Default sort is column 0; columns and titles are taken from the page at construction
        // time.
        startRow = 0;
        columnIds = RePurChaseSQLiuShuiPage.getColumnTypes(page);
        titles = RePurChaseSQLiuShuiPage.getTitles(page);
    }
}

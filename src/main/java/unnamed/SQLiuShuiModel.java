package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseSQLiuShuiPage;

/**
 * {@link ListModel} defining the title and property of each column.
 */
public class SQLiuShuiModel extends ListModel {

    final RePurChaseSQLiuShuiPage page;

    public SQLiuShuiModel(RePurChaseSQLiuShuiPage page) {
        this.page = page;
        // Default sort is column 0; columns and titles are taken from the page at construction
        // time.
        sortIndex = 0;
        columnTypes = RePurChaseSQLiuShuiPage.getColumnTypes(page);
        titles = RePurChaseSQLiuShuiPage.getTitles(page);
    }
}

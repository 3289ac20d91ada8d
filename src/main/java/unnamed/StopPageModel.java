package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseStopPage;

/**
 * {@link BaseListModel} defining the title and property of each column.
 */
public class StopPageModel extends BaseListModel {

    final RePurChaseStopPage page;

    public StopPageModel(RePurChaseStopPage page) {
        this.page = page;
        // Sorting starts on the first column; columns and titles are read from the page now.
        startRow = 0;
        columnIds = RePurChaseStopPage.getColumnTypes(page);
        titles = RePurChaseStopPage.getTitles(page);
    }
}

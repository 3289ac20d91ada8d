package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseStopPage;

/**
 * {@link ListModel} defining the title and property of each column.
 */
public class StopPageModel extends ListModel {

    final RePurChaseStopPage page;

    public StopPageModel(RePurChaseStopPage page) {
        this.page = page;
        // Sorting starts on the first column; columns and titles are read from the page now.
        sortIndex = 0;
        columnTypes = RePurChaseStopPage.getColumnTypes(page);
        titles = RePurChaseStopPage.getTitles(page);
    }
}

package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RePurChasePrePage;

/**
 * {@link BaseListModel} defining the title and property of each column.
 */
public class PrePageModel extends BaseListModel {

    final RePurChasePrePage page;

    public PrePageModel(RePurChasePrePage page) {
        this.page = page;
        // Starts sorted by the first column; column types and titles come from the page when the
        // model is built.
        startRow = 0;
        columnIds = RePurChasePrePage.getColumnTypes(page);
        titles = RePurChasePrePage.getTitles(page);
    }
}

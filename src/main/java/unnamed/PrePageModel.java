package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RePurChasePrePage;

/**
 * {@link ListModel} defining the title and property of each column.
 */
public class PrePageModel extends ListModel {

    final RePurChasePrePage page;

    public PrePageModel(RePurChasePrePage page) {
        this.page = page;
        // Starts sorted by the first column; column types and titles come from the page when the
        // model is built.
        sortIndex = 0;
        columnTypes = RePurChasePrePage.getColumnTypes(page);
        titles = RePurChasePrePage.getTitles(page);
    }
}

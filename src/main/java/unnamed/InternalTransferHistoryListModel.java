/*
 * Table model for the history list. Its constructor reads the screen's column ids and titles into
 * the inherited fields and starts at row 0, so the screen must have both set before the model is
 * built.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.DYHInternalTransferHistory;

/**
 * 表格模型。
 */
public class InternalTransferHistoryListModel extends BaseListModel {
    final DYHInternalTransferHistory history;

    public InternalTransferHistoryListModel(DYHInternalTransferHistory history) {
        super();
        this.history = history;
        startRow = 0;
        columnIds = DYHInternalTransferHistory.getCellValues(history);

        titles = DYHInternalTransferHistory.getTitles(history);
    }
}

/*
 * Table model for the transfer history list. It fills the inherited fields once, from the screen's
 * column ids and titles, with the start row set to 0, so the screen must provide both before
 * construction.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.DYHStockAndBKTransferHistory;

/**
 * 表格模型。
 */
public class StockAndBKTransferHistoryListModel extends BaseListModel {

    final DYHStockAndBKTransferHistory history;
    
    public StockAndBKTransferHistoryListModel(DYHStockAndBKTransferHistory history) {
        super();
        this.history=history;
        startRow = 0;
        columnIds = DYHStockAndBKTransferHistory.getColumnIds(history); // 列号
        titles = DYHStockAndBKTransferHistory.getTitles(history); // 标题
    }
}

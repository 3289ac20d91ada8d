/*
 * Runnable that reloads the transfer history table. It gives the header the model and new values,
 * attaches the header to the list view, then refreshes the adapter.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.DYHStockAndBKTransferHistory;

/**
 * 刷新委托条目
 */
public class StockAndBKTransferHistoryUpdateTask implements Runnable{

    final DYHStockAndBKTransferHistory history;
    final private StockAndBKTransferHistoryListModel model;
    final private String[] values;    
    
    public StockAndBKTransferHistoryUpdateTask(DYHStockAndBKTransferHistory history, StockAndBKTransferHistoryListModel model, String[] values){
        this.history=history;
        this.model=model;
        this.values=values;
    }
    /**
     * 刷新委托条目
     * @see java.lang.Runnable#run()
     */
    public void run() {
        history.header.setModel(model);
        // The values are matched to columns through the screen's getSortIndexes, after the model
        // has been set.
        history.header.setValues(values, DYHStockAndBKTransferHistory.getSortIndexes(history));
        history.listview.setListHeader(history.header);
        // The adapter can still be null; the header and list view are updated either way.
        if (null != history.simpleListAdapter) {
            history.simpleListAdapter.notifyDataSetChanged();
        }
    }
}

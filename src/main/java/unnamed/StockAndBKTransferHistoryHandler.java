/*
 * Handler for the stock and bank transfer history screen. Code 1 passes a TableResponse to
 * updateTableFrom, and code 2 shows a floating notice with the history_notice string. Other codes
 * are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.DYHStockAndBKTransferHistory;

/**
 * 历史委托处理：更新业务数据，或显示提示。
 *
 * @see DYHStockAndBKTransferHistory
 */
public class StockAndBKTransferHistoryHandler extends Handler {

    final DYHStockAndBKTransferHistory history;
    
    /**
     * The no-argument Handler constructor binds this to the calling thread's Looper.
     */
    public StockAndBKTransferHistoryHandler(DYHStockAndBKTransferHistory history){
        super();
        this.history = history;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // instanceof is false for null as well, so a missing obj or one of the wrong type is
            // skipped without error.
            if (msg.obj instanceof TableResponse) {
                DYHStockAndBKTransferHistory.updateTableFrom(history, (TableResponse)msg.obj);
            }
            break;
        case 2:   // 显示提示消息
          FloatingToast.makeText(history.getContext(),
              history.getContext().getResources().getString(StringRes.history_notice), 4000, 1)
              .show();     
          break;
        default:
            break;
        }
    }

}

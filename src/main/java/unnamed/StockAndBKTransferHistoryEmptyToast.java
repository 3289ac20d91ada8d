/*
 * Runnable that shows a toast saying there is no order information, using the context of the stock
 * and bank transfer history screen.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.DYHStockAndBKTransferHistory;

/**
 * 空业务数据，提示没有委托信息
 */
public class StockAndBKTransferHistoryEmptyToast implements Runnable{

    final DYHStockAndBKTransferHistory history;
    
    
  public StockAndBKTransferHistoryEmptyToast(DYHStockAndBKTransferHistory history){
      this.history=history;
  }
    /**
     * 弹出无委托信息提示
     * @see java.lang.Runnable#run()
     */
    public void run() {
        Toast.makeText(history.getContext(), "没有委托信息", 4000).show();
    }

}

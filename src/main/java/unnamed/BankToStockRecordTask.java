/*
 * Runnable that carries an ErrorResponse to a DyhBankToStock host and, when run, has the host show
 * the response's caption and content as a message through showMessageOf.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.DyhBankToStock;

/**
 * 错误信息
 * 
 */
public class BankToStockRecordTask implements Runnable {
    final DyhBankToStock stock;

    /**
     * 错误信息
     */
    private final ErrorResponse response;

    /**
     * 构造错误信息任务
     * 
     * @param dyh
     *            指定目标控件
     * @param errorResponse
     *            错误信息
     */
    public BankToStockRecordTask(DyhBankToStock dyh, ErrorResponse errorResponse) {
        stock = dyh;
        response = errorResponse;
    }

    @Override
    public void run() {
        // Caption and content are read when the task runs, not when it is built, so the response
        // object must still be valid at run time.
        DyhBankToStock.showMessageOf(stock, response.getCaption(), response.getContent());
    }
}

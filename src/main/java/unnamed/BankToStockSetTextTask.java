/*
 * Runnable that writes a fixed string into the host's status text view when run.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.DyhBankToStock;

/**
 * 设置控件文本内容
 * 
 */
public class BankToStockSetTextTask implements Runnable {
    /**
     * 数据
     */
    private final String text;

    final DyhBankToStock stock;

    /**
     * 构造数据
     * 
     * @param stock
     *            宿主
     * @param textValue
     *            数据
     */
    public BankToStockSetTextTask(DyhBankToStock stock, String textValue) {
        this.stock = stock;
        text = textValue;
    }

    @Override
    public void run() {
        // The view is looked up through getStatusTextOf at run time, so the text goes to whichever
        // view the host holds at that moment.
        DyhBankToStock.getStatusTextOf(stock).setText(text);
    }
}

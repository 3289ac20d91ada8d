/*
 * Runnable that writes a fixed string into the host's status text view when run.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.DyhStockToBank;

/**
 * 设置控件文本内容
 * 
 */
public class StockToBankSetTextTask implements Runnable {
    /**
     * 数据
     */
    private final String text;

    final DyhStockToBank bank;

    /**
     * 构造数据
     * 
     * @param bank
     *            宿主
     * @param textValue
     *            数据
     */
    public StockToBankSetTextTask(DyhStockToBank bank, String textValue) {
        this.bank = bank;
        text = textValue;
    }

    @Override
    public void run() {
        // The view is looked up through getStatusTextOf at run time, so the text goes to whichever
        // view the host holds at that moment.
        DyhStockToBank.getStatusTextOf(bank).setText(text);
    }
}

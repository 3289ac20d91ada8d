/*
 * Runnable that splits a string into lines and hands them to the host's fillSpinnerOf when run.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.DyhBankToStock;

/**
 * 按换行符拆分数据后填充
 * 
 */
public class BankToStockSplitTextTask implements Runnable {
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
    public BankToStockSplitTextTask(DyhBankToStock stock, String textValue) {
        this.stock = stock;
        text = textValue;
    }

    @Override
    public void run() {
        // String.split drops trailing empty strings: "A\nB\n" gives {"A", "B"}, while an empty
        // text gives one empty entry.
        DyhBankToStock.fillSpinnerOf(stock, text.split("\n"));
    }
}

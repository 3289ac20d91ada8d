/*
 * Runnable that splits a string into lines and hands them to the host's fillSpinnerOf when run.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.DyhStockToBank;

/**
 * 按换行符拆分数据后填充
 * 
 */
public class StockToBankSplitTextTask implements Runnable {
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
    public StockToBankSplitTextTask(DyhStockToBank bank, String textValue) {
        this.bank = bank;
        text = textValue;
    }

    @Override
    public void run() {
        // String.split drops trailing empty strings: "A\nB\n" gives {"A", "B"}, while an empty
        // text gives one empty entry.
        DyhStockToBank.fillSpinnerOf(bank, text.split("\n"));
    }
}

/*
 * Runnable that writes the stored text into the screen's message view, so a worker thread can post
 * the change to the UI thread.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.DYHCurrencyNBHZ;

/**
 * 设置消息文本
 */
public class CurrencyNbhzSetTextTask implements Runnable {
    final DYHCurrencyNBHZ nbhz;

    private final String text;

    public CurrencyNbhzSetTextTask(DYHCurrencyNBHZ nbhz, String text) {
        this.nbhz = nbhz;
        this.text = text;
    }

    public void run() {
        DYHCurrencyNBHZ.getMessageView(nbhz).setText(text);
    }
}

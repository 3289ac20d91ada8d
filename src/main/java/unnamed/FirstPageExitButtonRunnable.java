/*
 * Runnable that sets the first page's exit button text to a fixed Chinese label each time it is
 * run.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqFirstPage;

public class FirstPageExitButtonRunnable implements Runnable {
    final RzrqFirstPage page;

    public FirstPageExitButtonRunnable(RzrqFirstPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        RzrqFirstPage.getExitButton(this.page).setText("退出委托");
    }
}

/*
 * Updates the RzrqDbpPageNavi title view on message code 1 and ignores every other code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.RzrqDbpPageNavi;

/**
 * Handler that updates the title view.
 */
public class DbpPageNaviHandler extends Handler {

    final RzrqDbpPageNavi page;

    public DbpPageNaviHandler(RzrqDbpPageNavi page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 1:
                // The index is read when the message is handled, not when it was sent, and must
                // lie within TITLES or an ArrayIndexOutOfBoundsException is thrown.
                RzrqDbpPageNavi.getTitleView(page).setText(RzrqDbpPageNavi.TITLES[RzrqDbpPageNavi.getCurrentTitleIndex(page)]);
                break;
        }
    }
}

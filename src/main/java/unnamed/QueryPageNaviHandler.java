/*
 * Handler that, on code 1, sets the navigation page's title from one of two title arrays, picked
 * by the is_gzzq setting, at the page's current title index. Any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.RzrqQueryPageNavi;

public class QueryPageNaviHandler extends Handler {
    final RzrqQueryPageNavi navi;

    public QueryPageNaviHandler(RzrqQueryPageNavi navi) {
        this.navi = navi;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The setting reads as 0 when it is absent, so TITLES is used unless 1 is stored.
                if (RequestSender.getSettings().getInt("is_gzzq", 0) == 1) {
                    RzrqQueryPageNavi.getTitleView(this.navi).setText(RzrqQueryPageNavi.GZ_TITLES[RzrqQueryPageNavi.getTitleIndex(this.navi)]);
                } else {
                    RzrqQueryPageNavi.getTitleView(this.navi).setText(RzrqQueryPageNavi.TITLES[RzrqQueryPageNavi.getTitleIndex(this.navi)]);
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Routes messages for a RzrqAssetDebtQuery page by their what code: 1 shows a floating toast with
 * a fixed string, 2 hands the TableResponse payload to the page's displayResult, and any other
 * code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.RzrqAssetDebtQuery;

/**
 * Handles the query response packet.
 */
public class AssetDebtQueryHandler extends Handler {

    final RzrqAssetDebtQuery page;

    private AssetDebtQueryHandler(RzrqAssetDebtQuery page) {
        this.page = page;
    }

    public AssetDebtQueryHandler(RzrqAssetDebtQuery page, AssetDebtQueryHandler unused) {
        this(page);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 1:
                FloatingToast.makeText(page.getContext(), page.getContext().getResources().getString(StringRes.rzrqToastText), 4000, 1).show();
                break;

            case 2:
                // The cast is unchecked, so a code-2 message must carry a TableResponse or a
                // ClassCastException is thrown.
                RzrqAssetDebtQuery.displayResult(page, (TableResponse) message.obj);
                break;
        }
    }
}

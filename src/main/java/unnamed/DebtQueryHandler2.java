/*
 * Handler for the debt query that turns message codes into UI work on the handler's thread. Code 1
 * shows the notice toast with duration argument 4000. Code 2 passes a table response to the query
 * for display. Code 3 passes an error response to the query's server dialog. A message whose
 * object has the wrong type, or whose code is not listed, is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.RzrqFinancingDebtQuery;

public class DebtQueryHandler2 extends Handler {
    final RzrqFinancingDebtQuery query;

    private DebtQueryHandler2(RzrqFinancingDebtQuery query) {
        this.query = query;
    }

    // The second parameter only selects this constructor and is not used.
    public DebtQueryHandler2(RzrqFinancingDebtQuery query, DebtQueryHandler2 unused) {
        this(query);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                FloatingToast.makeText(this.query.getContext(), this.query.getContext().getResources().getString(StringRes.notice_toast), 4000, 1).show();
                break;
            case 2:
                if (msg.obj instanceof TableResponse) {
                    RzrqFinancingDebtQuery.applyTableDataFor(this.query, (TableResponse) msg.obj);
                }
                break;
            case 3:
                if (msg.obj instanceof ErrorResponse) {
                    RzrqFinancingDebtQuery.showServerDialogFor(this.query, (ErrorResponse) msg.obj);
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Handler for the financing mark screen that runs UI and query steps for four message codes. Code
 * 1 sets the hint title and panel visibility by screen mode. Code 2 sends a query built from the
 * string in msg.obj. Code 3 clears the search field and refills it with msg.obj. Code 4 only
 * restores the hint layout. Codes 2 and 3 cast msg.obj to String.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.RzrqFinancingMark;

public class MarkEventHandler extends Handler {
    final RzrqFinancingMark mark;

    private MarkEventHandler(RzrqFinancingMark mark) {
        this.mark = mark;
    }

    // The second parameter only selects this constructor and is not used.
    public MarkEventHandler(RzrqFinancingMark mark, MarkEventHandler unused) {
        this(mark);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The mode checks run in order, so the first match wins; when none match and the
                // screen is a mark screen, the title stays as it is.
                if (RzrqFinancingMark.isWeekindexHangye(this.mark)) {
                    RzrqFinancingMark.getHintView(this.mark).setText("资金流水查询");
                    // 8 and 0 are View.GONE and View.VISIBLE, so the right panel is hidden and the
                    // image panel is shown.
                    RzrqFinancingMark.getRightLayout(this.mark).setVisibility(8);
                    RzrqFinancingMark.getImgLayout(this.mark).setVisibility(0);
                } else if (RzrqFinancingMark.isStartingIxingguren(this.mark)) {
                    RzrqFinancingMark.getRightLayout(this.mark).setVisibility(8);
                    RzrqFinancingMark.getHintView(this.mark).setText("实时合约流水");
                } else if (!RzrqFinancingMark.isMark(this.mark)) {
                    RzrqFinancingMark.getHintView(this.mark).setText("融券券源查询");
                }
                break;
            case 2:
                // Popups close and the hint layout is restored before the request is sent.
                RzrqFinancingMark.accessDismissHolderPopups(this.mark);
                RzrqFinancingMark.accessRestoreHintLayout(this.mark, true);
                StringBuffer param = new StringBuffer();
                // The request is newline-separated key=value pairs for three controls: the first
                // carries msg.obj and the other two are empty. For example, obj "123456" gives
                // ctrlvalue_0=123456.
                param.append("reqctrl=").append(5100).append('\n').append("ctrlcount=").append(3).append('\n').append("ctrlid_0=").append(2102).append('\n').append("ctrlvalue_0=").append((String) msg.obj).append('\n').append("ctrlid_1=").append(36694).append('\n').append("ctrlvalue_1=").append("").append('\n').append("ctrlid_2=").append(36695).append('\n').append("ctrlvalue_2=").append("");
                RequestSender.request(2604, RzrqFinancingMark.getQueryFunctionId(this.mark), this.mark.getInstanceId(), param.toString());
                break;
            case 3:
                RzrqFinancingMark.accessRestoreHintLayout(this.mark, true);
                RzrqFinancingMark.getIXinguTextView(this.mark).setText(null);
                RzrqFinancingMark.getIXinguTextView(this.mark).clearFocus();
                if (RzrqFinancingMark.getIXinguTextView(this.mark) != null) {
                    // Setting the changed flag before the refill lets an attached watcher such as
                    // MarkInputWatcher treat the new text as fresh input.
                    RzrqFinancingMark.setSearchTextChanged(this.mark, true);
                    RzrqFinancingMark.getIXinguTextView(this.mark).setText((String) msg.obj);
                }
                break;
            case 4:
                RzrqFinancingMark.accessRestoreHintLayout(this.mark, true);
                break;
            default:
                break;
        }
    }
}

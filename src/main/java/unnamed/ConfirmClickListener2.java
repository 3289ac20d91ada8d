/*
 * On click, sends request 2604 with the stored code, the request number of the owner's RzrqZjhk
 * and no query text. It then posts empty message 8 to that component's handler and dismisses the
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.RzrqZjhk;

class ConfirmClickListener2 implements View.OnClickListener
{
    ConfirmClickListener2(final ZjhkMessageDialogTask owner, final int code, final Dialog dialog) {
        super();
        this.owner = owner;
        this.code = code;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        RequestSender.sendRequest(2604, code, RzrqZjhk.getRequestNo(owner.owner), null);
        RzrqZjhk.getHandler(owner.owner).sendEmptyMessage(8);
        dialog.dismiss();
    }
    
    final ZjhkMessageDialogTask owner;
    private final int code;
    private final Dialog dialog;
}

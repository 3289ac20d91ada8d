/*
 * Runnable that shows the withdrawals page's styled confirmation dialog with a title, a message,
 * and cancel and confirm buttons. Cancel only closes it; confirm requests the page's initial data
 * and then closes it.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.v14.WithDrawals;

public class ShowCustomDialog implements Runnable {
    final WithDrawals page;

    private final String title;

    private final String message;

    public ShowCustomDialog(WithDrawals page, String title,
            String message) {
        this.page = page;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        // Built on the page's context with dialog_style. The confirm_dialog layout must contain
        // the title, message and both button ids, because each findViewById result is used without
        // a null check.
        final Dialog confirmDialog = new Dialog(page.getContext(),
                ResourceIdsB.dialog_style);
        confirmDialog.setContentView(LayoutRes.confirm_dialog);
        ((TextView) confirmDialog
                .findViewById(IdRes.dialog_title)).setText(title);
        ((TextView) confirmDialog
                .findViewById(IdRes.dialog_message)).setText(message);
        ((Button) confirmDialog.findViewById(IdRes.cancel_button))
                .setOnClickListener(
                        new DismissOnClickListener2(this,
                                confirmDialog));
        ((Button) confirmDialog.findViewById(IdRes.confirm_button))
                .setOnClickListener(new ConfirmOnClickListener(this,
                      confirmDialog));
        // The dismiss listener does nothing, so closing the dialog any way other than confirm
        // sends no request.
        confirmDialog.setOnDismissListener(
                new NoOpDismissListener(this));
        confirmDialog.show();
    }
}

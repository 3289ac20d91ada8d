/*
 * Runnable that shows an alert built from the RzrqZjhk error title and message. It has one
 * confirm-labelled positive button that ErrorDialogDismissListener closes.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.duliweituo.android.weituo.component.RzrqZjhk;

public class ZjhkErrorDialogTask implements Runnable {

    final RzrqZjhk owner;

    public ZjhkErrorDialogTask(RzrqZjhk rzrqzjhk1) {
        owner = rzrqzjhk1;
    }

    public void run() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(owner.getContext());
        // The title and message are read when the task runs, so they match the owner's values at
        // that moment.
        builder.setTitle(RzrqZjhk.getErrorTitle(owner));
        builder.setMessage(RzrqZjhk.getErrorMessage(owner));
        builder.setPositiveButton(owner.getContext().getResources().getString(StringRes.confirmLabel), new ErrorDialogDismissListener(this));
        builder.create().show();
    }
}

/*
 * Runnable that shows an alert with the given title and message on the financing debt query's
 * context, with one confirm button. That button's listener, MessageDialogOkListener, only
 * dismisses the dialog.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.duliweituo.android.weituo.component.RzrqFinancingDebtQuery;

public class FinancingDebtDialogTask implements Runnable {
    final RzrqFinancingDebtQuery query;

    private final CharSequence message;
    private final CharSequence title;

    public FinancingDebtDialogTask(RzrqFinancingDebtQuery rzrqFinancingDebtQuery, CharSequence title, CharSequence message) {
        this.query = rzrqFinancingDebtQuery;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.query.getContext());
        builder.setTitle(this.title);
        builder.setMessage(this.message);
        builder.setPositiveButton(this.query.getContext().getResources().getString(StringRes.dialogConfirm), new MessageDialogOkListener(this));
        builder.create().show();
    }
}

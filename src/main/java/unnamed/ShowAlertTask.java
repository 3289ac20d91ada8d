/*
 * Builds and shows an alert titled with the owner's prompt, with the owner's footer as its
 * message. Type 3062 gets OK and cancel buttons handled by PositiveClickListener2 and
 * NegativeClickListener3. Any other type gets only an OK button handled by SelectAllClickListener,
 * which receives the type and uses it to decide whether to reset the checks. The listeners reach
 * the owner through this task's owner field.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.duliweituo.android.weituo.component.KFSJJkh;

public class ShowAlertTask implements Runnable {
  final KFSJJkh owner;
  private final int dialogType;

  public ShowAlertTask(KFSJJkh owner, int type) {
    this.owner = owner;
    this.dialogType = type;
  }

  @Override
  public void run() {
    AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
    builder.setTitle(KFSJJkh.getPrompt(owner));
    builder.setMessage(KFSJJkh.getFooter(owner));
    if (dialogType == 3062) {
      builder.setPositiveButton(this.owner.getContext().getResources().getString(
          StringRes.str_comm_alert_ok), new PositiveClickListener2(this))
          .setNegativeButton(owner.getContext().getResources().getString(
              StringRes.str_comm_alert_cancel), new NegativeClickListener3(this));
    } else {
      builder.setPositiveButton(this.owner.getContext().getResources().getString(
          StringRes.str_comm_alert_ok), new SelectAllClickListener(this, dialogType));
    }
    // The builder uses the owner's context, and Android requires dialogs to be shown from the UI
    // thread, which is why this work is wrapped in a Runnable.
    Dialog dialog = builder.create();
    dialog.show();
  }
}

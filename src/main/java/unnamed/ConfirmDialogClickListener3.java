/*
 * Handles the OK button of the dialog built by ShowConfirmDialogTask3: it sends a request with an
 * empty body, keyed by the owning screen's request key, and then closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjzh;

class ConfirmDialogClickListener3 implements View.OnClickListener {
  final ShowConfirmDialogTask3 owner;
  private final Dialog dialog;
  ConfirmDialogClickListener3(ShowConfirmDialogTask3 owner, Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }
  @Override
  public void onClick(View view) {
    // The key is read through the task's owner at click time, not when the listener is created.
    RequestSender.sendRequest(2604, 2030, KFSJJjjzh.getRequestKey(owner.owner), "");
    dialog.dismiss();
  }
}

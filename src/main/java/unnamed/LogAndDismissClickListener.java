/*
 * On any button, sends a request keyed by the owner's request key with the body "reqtype=262144"
 * and then closes the dialog. ConfirmDialogClickListener3 sends the same two codes with an empty
 * body.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjzh;

public class LogAndDismissClickListener implements DialogInterface.OnClickListener {
  final KFSJJjjzh owner;

  public LogAndDismissClickListener(KFSJJjjzh owner) { this.owner = owner; }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    RequestSender.sendRequest(2604, 2030, KFSJJjjzh.getRequestKey(
            owner), "reqtype=262144");
    dialog.dismiss();
  }
}

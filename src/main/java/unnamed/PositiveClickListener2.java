/*
 * OK button of the ShowAlertTask dialog for type 3062. It sends a value message built from 0 and
 * 2642 and then closes the dialog, doing nothing when the dialog is null.
 */
package unnamed;

import android.content.DialogInterface;

class PositiveClickListener2 implements DialogInterface.OnClickListener {
  final ShowAlertTask owner;

  PositiveClickListener2(ShowAlertTask owner) { this.owner = owner; }

  public void onClick(DialogInterface dialog, int which) {
    if (dialog != null) {
      RequestSender.sendMessage(new ValueMessage(0, 2642));
      dialog.dismiss();
    }
  }
}

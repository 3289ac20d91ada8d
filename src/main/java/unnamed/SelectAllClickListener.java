/*
 * OK button of the ShowAlertTask dialog for types other than 3062. For types 3059 to 3063
 * inclusive, it clears every check, redraws the list, recomputes the submit state and resets the
 * select-all button text, and in mode 1 it sends a fresh query built from the owner's parameters.
 * For other types it only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.KFSJJkh;

class SelectAllClickListener implements DialogInterface.OnClickListener {
  final ShowAlertTask owner;
  private final int type;

  SelectAllClickListener(ShowAlertTask owner, int type) {
    this.owner = owner;
    this.type = type;
  }

  public void onClick(DialogInterface dialog, int which) {
    if (dialog != null) {
      dialog.dismiss();
      if (this.type <= 3063 &&
          this.type >= 3059) {
        KFSJJkh.fillCheckedOf(owner.owner, 0);
        KFSJJkh.getAdapter(owner.owner).refresh();
        KFSJJkh.updateSubmitStateOf(owner.owner);
        // The text means "select all", matching the now-cleared checks.
        KFSJJkh.getSelectAllButton(owner.owner).setText("全部选中");
        if (KFSJJkh.getMode(owner.owner) == 1) {
          RequestSender.sendRequest(2651, 2046, owner.owner.getInstanceId(),
                                    KFSJJkh.queryParamOf(owner.owner, 1));
        }
      }
    }
  }
}

/*
 * Opens a single-choice dialog of the owner's transfer-in items with the current transfer index
 * preselected, titled "please choose transfer-in fund". One listener serves both row taps and
 * cancel, so it must tell them apart by which, as ChoiceClickListener2 mode 2 does.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjzh;

public class ShowTransferInChoiceTask implements Runnable {
  final KFSJJjjzh owner;

  public ShowTransferInChoiceTask(KFSJJjjzh owner) { this.owner = owner; }

  public void run() {
    AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
    builder.setTitle("请选择转入基金");
    int transferIndex = KFSJJjjzh.getTransferIndex(owner);
    builder.setSingleChoiceItems(KFSJJjjzh.getTransferItems(owner), transferIndex,
                                 KFSJJjjzh.getTransferListener(owner));
    builder.setNegativeButton("取消", KFSJJjjzh.getTransferListener(owner));
    builder.show();
  }
}

/*
 * Opens a single-choice dialog of the owner's fee items with the current fee index preselected,
 * titled "please choose fee mode". One listener handles both row taps and the cancel button, so it
 * must tell them apart, as ChoiceClickListener2 does by the sign of which.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjzh;

public class ShowPaymentModeChoiceTask implements Runnable {
  final KFSJJjjzh owner;

  public ShowPaymentModeChoiceTask(KFSJJjjzh owner) { this.owner = owner; }

  public void run() {
    AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
    builder.setTitle("请选择收费方式");
    int paymentIndex = KFSJJjjzh.getPaymentIndex(owner);
    builder.setSingleChoiceItems(KFSJJjjzh.getPaymentItems(owner),
            paymentIndex, KFSJJjjzh.getPaymentListener(owner));
    builder.setNegativeButton("取消", KFSJJjjzh.getPaymentListener(owner));
    builder.show();
  }
}

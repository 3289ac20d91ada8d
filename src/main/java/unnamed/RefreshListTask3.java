/*
 * Redraws the owner's list once its adapter exists. In mode 1 it also enables submitting only when
 * rows exist, clears every check state to 0 and recomputes the submit state.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJkh;

public class RefreshListTask3 implements Runnable {
  final KFSJJkh owner;

  public RefreshListTask3(KFSJJkh owner) { this.owner = owner; }

  @Override
  public void run() {
    if (KFSJJkh.getAdapter(owner) != null) {
      KFSJJkh.getAdapter(owner).notifyDataSetChanged();
      if (KFSJJkh.getMode(owner) == 1) {
        // Rows must be non-null in mode 1, and an empty array disables submitting.
        boolean flag = KFSJJkh.getRows(owner).length > 0;
        KFSJJkh.setSubmitEnabledOf(owner, flag);
        KFSJJkh.fillCheckedOf(owner, 0);
        KFSJJkh.updateSubmitStateOf(owner);
      }
    }
  }
}

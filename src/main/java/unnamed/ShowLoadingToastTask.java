/*
 * Shows the owner's wait text in a FloatingToast with the arguments 4000 and 1, the same call
 * UiHandler2 makes for message 3.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJkh;

public class ShowLoadingToastTask implements Runnable {
  final KFSJJkh owner;

  public ShowLoadingToastTask(KFSJJkh owner) { this.owner = owner; }

  @Override
  public void run() {
    FloatingToast.makeText(owner.getContext(),
                           owner.getContext().getResources().getString(StringRes.str_wait), 4000,
                           1)
            .show();
  }
}

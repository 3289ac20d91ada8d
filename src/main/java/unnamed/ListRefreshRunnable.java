/*
 * Refreshes the owner's simple list adapter. If the application holds a saved SelectionState2
 * whose startIndex is not -1, it then scrolls to that row and clears the saved state, so the
 * restore happens only once.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJKeShenGouJJ;
import com.evtanix.duliweituo.plat.android.HexinApplication;

public class ListRefreshRunnable implements Runnable {
    final KFSJJKeShenGouJJ owner;

    public ListRefreshRunnable(KFSJJKeShenGouJJ owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // With no adapter, both the refresh and the restore are skipped, and any saved state stays
        // for a later run.
        if (owner.simpleListAdapter != null) {
            owner.simpleListAdapter.notifyDataSetChanged();
            SelectionState2 state = ((HexinApplication) owner.getContext().getApplicationContext()).getClient();
            if (state != null && state.startIndex != -1) {
                owner.listview.setSelection(state.startIndex);
                ((HexinApplication) owner.getContext().getApplicationContext()).setClient((SelectionState2) null);
            }
        }
    }
}

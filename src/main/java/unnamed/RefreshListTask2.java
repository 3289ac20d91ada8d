/*
 * Runnable that refreshes the owner's list adapter. When the application holds a saved
 * SelectionState2 with a start index, it also scrolls the list there and clears the saved state.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjxxcx;
import com.evtanix.duliweituo.plat.android.HexinApplication;

// Refreshes the list and restores a saved selection
public class RefreshListTask2 implements Runnable {
	
	final KFSJJjjxxcx owner;
	
	// Constructor
	public RefreshListTask2(KFSJJjjxxcx fund) {
		this.owner = fund;
	}
	@Override
	public void run() {
        if (owner.simpleListAdapter != null) {
            this.owner.simpleListAdapter.notifyDataSetChanged();
            SelectionState2 state = ((HexinApplication)this.owner.getContext().getApplicationContext()).getClient();
            // A value of -1 marks no saved position; clearing the state afterwards makes the
            // restore happen only once.
            if (state != null && state.startIndex != -1) {
                this.owner.listview.setSelection(state.startIndex);
                ((HexinApplication)this.owner.getContext().getApplicationContext()).setClient((SelectionState2)null);
            }
        }
	}
}

/*
 * Runnable that refreshes the mark list when its adapter exists. If the application holds a client
 * whose start index is not -1, it scrolls the list to that row and then clears the client, so the
 * scroll happens only once.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqFinancingMark;
import com.evtanix.duliweituo.plat.android.HexinApplication;

public class MarkListRefresher implements Runnable {
    final RzrqFinancingMark mark;

    public MarkListRefresher(RzrqFinancingMark mark) {
        this.mark = mark;
    }

    @Override
    public void run() {
        if (this.mark.simpleListAdapter != null) {
            this.mark.simpleListAdapter.notifyDataSetChanged();
            SelectionState2 client = ((HexinApplication) this.mark.getContext().getApplicationContext()).getClient();
            if (client != null && client.startIndex != -1) {
                this.mark.listview.setSelection(client.startIndex);
                ((HexinApplication) this.mark.getContext().getApplicationContext()).setClient(null);
            }
        }
    }
}

/*
 * Runnable that tells the adapter held by a WeituoChedan that its data changed, and does nothing
 * while getAdapter returns null.
 */
package unnamed;

import com.evtanix.ui.component.WeituoChedan;

public class ChedanAdapterRefreshTask implements Runnable {
    final WeituoChedan chedan;

    public ChedanAdapterRefreshTask(WeituoChedan weituoChedan) {
        this.chedan = weituoChedan;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (WeituoChedan.getAdapter(this.chedan) != null) {
            WeituoChedan.getAdapter(this.chedan).notifyDataSetChanged();
        }
    }
}

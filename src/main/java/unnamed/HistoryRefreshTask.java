/*
 * Runnable that redraws the history list, then shows the code list and hides the empty note.
 */
package unnamed;

import com.evtanix.ui.component.WeiTuoHistory;

public class HistoryRefreshTask implements Runnable {
	final WeiTuoHistory history;

	public HistoryRefreshTask(WeiTuoHistory owner) {
		history = owner;
	}

	@Override
	public void run() {
		WeiTuoHistory.getHistoryAdapter(history).notifyDataSetChanged();
		// 0 is View.VISIBLE and 8 is View.GONE.
		WeiTuoHistory.getCodeListView(history).setVisibility(0);
		WeiTuoHistory.getEmptyNoteView(history).setVisibility(8);
	}
}

/*
 * Runnable that hides the code list and shows the empty-note view, filled with the error
 * response's content.
 */
package unnamed;

import com.evtanix.ui.component.WeiTuoHistory;

public class HistoryStatusTask implements Runnable {
	final WeiTuoHistory history;
	private final ErrorResponse message;

	public HistoryStatusTask(WeiTuoHistory owner, ErrorResponse msg) {
		history = owner;
		message = msg;
	}

	@Override
	public void run() {
		WeiTuoHistory.getCodeListView(history).setVisibility(8);
		WeiTuoHistory.getEmptyNoteView(history).setVisibility(0);
		WeiTuoHistory.getEmptyNoteView(history).setText(message.content);
	}
}

/*
 * Handler for message what 0. It refreshes the column's adapter if one exists and, when the
 * selected index is 9 or more, scrolls the list to NewsColumn.getVisibleCount(). Any exception is
 * logged and swallowed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.ui.component.NewsColumn;

public class NewsColumnHandler extends Handler {
	public NewsColumnHandler(NewsColumn column) {
		this.newsColumn = column;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
				case 0: // the data has been received success
					Logger2.d("KOP", "==updateUIHandler==DATA_RECIVED_SUCCESS");
					if (NewsColumn.getAdapter(this.newsColumn) != null) {
						NewsColumn.getAdapter(this.newsColumn).notifyDataSetChanged();
					}
					if (NewsColumn.getSelectedIndex(this.newsColumn) >= 9) {
						this.newsColumn.setSelection(NewsColumn.getVisibleCount());
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				Logger2.error("NewsColumn", "NewsColumn updateUIHandler exception");
			}
	}

	final NewsColumn newsColumn;
}

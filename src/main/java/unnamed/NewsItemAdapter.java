/*
 * List adapter over NewsItem3 entries for a news group. getView fills a CompaneNewsItem row with
 * title, digest and a time text from CompaneNewsGroup.getRefreshShowTime, and shows or hides a
 * read marker from AppGateway.lookupValue. setItems swaps the list without notifying, while
 * clearItems and addItem notify.
 */
package unnamed;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.CompaneNewsGroup;
import com.evtanix.ui.component.CompaneNewsItem;

import java.util.ArrayList;
import java.util.List;

public class NewsItemAdapter extends BaseAdapter {
	protected List items = new ArrayList();

	final CompaneNewsGroup group;

	public NewsItemAdapter(CompaneNewsGroup xNewsGroup) {
		group = xNewsGroup;
	}

	/**
	 * Replaces the list with a new one instead of clearing it, so a list passed to setItems is
	 * left intact; it does nothing when the list is null.
	 */
	public void clearItems() {
		if (this.items != null) {
			this.items = new ArrayList();
			notifyDataSetChanged();
		}
	}

	public void addItem(NewsItem3 newsItem) {
		// A null item is ignored and triggers no redraw.
		if (newsItem != null) {
			this.items.add(newsItem);
			notifyDataSetChanged();
		}
	}

	/**
	 * Keeps the caller's list itself; the caller must call notifyDataSetChanged afterwards.
	 */
	public void setItems(List newsItems) {
		this.items = newsItems;
	}

	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	public Object getItem(int position) {
		return this.items == null ? null : this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		CompaneNewsItem itemView = null;
		if (convertView == null) {
			// Inflated without a parent, so the root's layout parameters from the XML are not
			// applied.
			itemView = (CompaneNewsItem) LayoutInflater.from(group.getContext()).inflate(R.layout.view_companynews_item,
					null);
			convertView = itemView;
		} else {
			itemView = (CompaneNewsItem) convertView;
		}

		NewsItem3 newsItem = (NewsItem3) items.get(position);
		TextView htile = (TextView) itemView.findViewById(R.id.view_companynews_item_title);
		htile.setText(newsItem.getTitle());
		TextView hdigest = (TextView) itemView.findViewById(R.id.view_companynews_item_digest);
		hdigest.setText(newsItem.getDigest());
		TextView hTime = (TextView) itemView.findViewById(R.id.updatetime);
		hTime.setText(CompaneNewsGroup.getRefreshShowTime(group.getContext(), newsItem.getDate()));
		TextView hasreadupdate = (TextView) itemView.findViewById(R.id.hasread_update);
		// The sequence text must be a decimal integer. A result of 2 hides the marker, 1 shows it,
		// and any other value leaves its visibility unchanged.
		int hasread = AppGateway.lookupValue(Integer.parseInt(newsItem.getSeq()), null);
		Log.i(CompaneNewsGroup.getLogTag(), "itemModel.getSeq()===" + newsItem.getSeq() + "hasRead=======" + hasread);
		if (hasread == 2) {
			hasreadupdate.setVisibility(View.INVISIBLE);
		} else if (hasread == 1) {
			hasreadupdate.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

}

/*
 * List adapter for a news column. It keeps its own copy of the items. For each row it inflates or
 * reuses the column's item layout, shows the check marker only on the column's selected row, and
 * writes an HTML title numbered from 1 with an optional update-count suffix. Callers must call
 * notifyDataSetChanged themselves after setItems.
 */
package unnamed;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.NewsColumn;

import java.util.ArrayList;

public class NewsColumnAdapter extends BaseAdapter {
    private ArrayList items;
    private LayoutInflater inflater;

    public NewsColumnAdapter(NewsColumn column) {
        this.items = new ArrayList();
        this.newsColumn = column;
        this.items = new ArrayList();

        this.inflater = LayoutInflater.from(column.getContext());
    }

    public NewsItem getNewsItem(int i) {
        return (NewsItem) this.items.get(i);
    }

    /**
     * A null list leaves the current items untouched. Otherwise the items are copied, so later
     * changes to the caller's list do not reach the adapter.
     */
    public void setItems(ArrayList list) {
        if (list != null) {
            this.items = new ArrayList();
            this.items.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getNewsItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {

        View newsColumnItem;
        Logger2.d("KOP", "getView==position"+position);
        if (convertView == null) {
            // A fresh row gets its marker visibility from the layout itself. Only recycled rows
            // are reset below.
            newsColumnItem = this.inflater.inflate(this.newsColumn.itemLayoutId, null);
        } else {
            newsColumnItem = convertView;
            // 新增 选中“已点击”效果
            ((TextView) newsColumnItem.findViewById(R.id.news_item_check)).setVisibility(View.INVISIBLE);
        }

        if (position == NewsColumn.getSelectedIndex(this.newsColumn)) {
            Logger2.d("KOP", "newsColumnItem==>"+newsColumnItem.toString());
            Logger2.d("KOP", "ischangeScreen====getView"+"==position==>"+position);
            Logger2.d("KOP", "ischangeScreen====getView"+"==getFirstVisiblePosition==>"+this.newsColumn.getFirstVisiblePosition());
            ((TextView) newsColumnItem.findViewById(R.id.news_item_check)).setVisibility(0);
        }

        NewsItem item = this.getNewsItem(position);
        // Stored 1-based to match the displayed number, so row 0 gets position 1.
        item.setPosition(position + 1);

        TextView titleView = (TextView) newsColumnItem.findViewById(R.id.newscolumn_item_text);
        // Update text "-1010" means title only, in a fixed colour. Otherwise the title colour is
        // followed by a subtitle-coloured suffix. Example: position 2, title "A", update "5" gives
        // "3.A", then today_update_text, "5" and item_text. Update text must be non-null, or
        // equals throws.
        titleView.setText(Html.fromHtml(
                !item.getUpdateText().equals("-1010") ? "<font color=\"" + NewsColumn.getTitleColor() + "\">" + (position+1) + "."
                        + item.getTitle() + "</font>" + "<font color=\"" + NewsColumn.getSubtitleColor() + "\">"
                        + this.newsColumn.getResources().getString(R.string.today_update_text)
                        + item.getUpdateText() + this.newsColumn.getResources().getString(R.string.item_text) + "</font>"
                        : "<font color=\"16777215\">" + (position+1) + "."
                        + item.getTitle() + "</font>"));

        return newsColumnItem;
    }

    final NewsColumn newsColumn;
}

/*
 * List adapter that shows the screen's row table as a two-column list. It reads the rows again
 * through DYHBuyCapitalCollection.getRows on every call, so an adapter refresh picks up a new
 * table. Each row supplies only its first two entries, and any further columns are not shown.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.DYHBuyCapitalCollection;

/**
 * 两列列表的适配器，每行显示数据的前两列。
 */
public class BuyCapitalCollectionAdapter extends BaseAdapter {
    final DYHBuyCapitalCollection collection;

    public BuyCapitalCollectionAdapter(DYHBuyCapitalCollection collection) {
        super();
        this.collection = collection;
    }

    /**
     * A null row table counts as zero rows, so the list stays empty until data arrives.
     */
    public int getCount() {
        return DYHBuyCapitalCollection.getRows(collection) == null ? 0 : DYHBuyCapitalCollection.getRows(collection).length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Reuses convertView when one is given, otherwise inflates collection_list_item with no
     * parent. Each row must hold at least two entries, or the indexing below throws.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(collection.getContext()).inflate(LayoutRes.collection_list_item, null);
        }
        setCellText((TextView) convertView.findViewById(IdRes.collection_item_first), DYHBuyCapitalCollection.getRows(collection)[position][0]);
        setCellText((TextView) convertView.findViewById(IdRes.collection_item_second), DYHBuyCapitalCollection.getRows(collection)[position][1]);
        return convertView;
    }

    /**
     * Skips setting text when the row layout has no view with the given id.
     */
    private void setCellText(TextView textView, String text) {
        if (textView != null)
            textView.setText(text);
    }
}

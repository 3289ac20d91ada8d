/*
 * Adapter that shows a list of InfoItem entries, binding each to the title, summary and value text
 * views of the info_list_item layout. getItems returns the adapter's own list, not a copy. Callers
 * that change it must call notifyDataSetChanged themselves for the list to redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class InfoListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList items;

    public InfoListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();
    }

    public String getItemTitle(int position) {
        // Unlike getItem, no bounds check is done: a position past the end throws
        // IndexOutOfBoundsException.
        return items != null ? ((InfoItem) items.get(position)).title : null;
    }

    public ArrayList getItems() {
        return items;
    }

    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    /**
     * A position at or past the end returns null instead of throwing; a negative position still
     * reaches get and throws.
     */
    public Object getItem(int position) {
        return ((items == null) || (items.size() <= position)) ? null : items
                .get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list supplies one. Inflating with attachToRoot false
        // leaves it to the ListView to add the row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    LayoutRes.info_list_item, parent,
                    false);
        }

        TextView info_title = (TextView) convertView
                .findViewById(ResourceId.info_title);
        TextView info_summary = (TextView) convertView
                .findViewById(ResourceId.info_summary);
        TextView info_value = (TextView) convertView
                .findViewById(ResourceId.info_value);

        // For an out-of-range position the row keeps whatever text a recycled view already had.
        if ((items != null) && (items.size() > position)) {
            InfoItem info = (InfoItem) items.get(position);
            info_title.setText(info.title);
            info_summary.setText(info.summary);
            info_value.setText(info.value);
        }
        return convertView;
    }
}

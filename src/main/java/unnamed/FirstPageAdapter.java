/*
 * List adapter for the first page that shows ListItem entries as group headers (type 0) or as
 * feature rows (any other type). setItems replaces the whole list at once and notifies the view.
 * getView uses the item's type to pick which layout to inflate, and isEnabled uses the same type
 * to make headers unclickable. Item ids are simply positions.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.XinSBFirstPage;

import java.util.ArrayList;

public class FirstPageAdapter extends BaseAdapter {
    final XinSBFirstPage page;

    /**
     * Starts empty, so getCount is 0 until setItems is called. It holds ListItem objects in a raw
     * list.
     */
    private ArrayList items = new ArrayList();

    private FirstPageAdapter(XinSBFirstPage page) {
        this.page = page;
    }

    /**
     * Public constructor whose second argument is ignored; it only delegates to the private
     * constructor.
     */
    public FirstPageAdapter(XinSBFirstPage page, FirstPageAdapter ignored) {
        this(page);
    }

    public void setItems(ListItem item[]) {
        // A null array leaves the current items untouched, while an empty array clears the list.
        if (item != null) {
            ArrayList copy = new ArrayList();
            for (int i = 0; i < item.length; i++) {
                copy.add(item[i]);
            }

            // Swaps in a new list instead of mutating the old one, then notifies so the view
            // re-reads the count and rows.
            items = copy;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        ListItem item = (ListItem) items.get(position);
        // convertView is never reused, so every call inflates a new layout. Group rows also carry
        // their position as a string tag, e.g. position 3 gets the tag "3".
        if (item.type == 0) {
            LayoutInflater inflater = LayoutInflater.from(page
                    .getContext());
            LinearLayout layout = (LinearLayout) inflater.inflate(
                    LayoutRes.first_page_group_item, null);
            TextView text = (TextView) layout
                    .findViewById(IdRes.group_title);
            text.setText(item.text);
            layout.setTag(position + "");
            v = layout;
        } else {
            LayoutInflater inflater = LayoutInflater.from(page
                    .getContext());
            LinearLayout layout = (LinearLayout) inflater.inflate(
                    LayoutRes.first_page_item, null);
            TextView text = (TextView) layout
                    .findViewById(IdRes.item_title);
            text.setText(item.text);
            v = layout;
        }

        return v;
    }

    @Override
    public boolean isEnabled(int position) {
        boolean b = true;
        ListItem item = (ListItem) items.get(position);
        if (item.type == 0) {
            // Group headers report themselves disabled, so taps on them are not delivered as item
            // clicks.
            b = false;
        }

        return b;
    }
}

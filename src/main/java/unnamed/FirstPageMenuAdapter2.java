/*
 * List adapter for the first page's menu, backed by a list that setItems fills by copying an array
 * of menu items. Items of type 0 render as group headers tagged with their position and are
 * disabled; every other type renders as a selectable menu row. Each getView call inflates a new
 * view and does not reuse convertView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.RzrqFirstPage;

import java.util.ArrayList;

public class FirstPageMenuAdapter2 extends BaseAdapter {
    final RzrqFirstPage page;
    /**
     * Replaced as a whole by setItems; it starts empty, so getCount is 0 before any items arrive.
     */
    private ArrayList items;

    private FirstPageMenuAdapter2(RzrqFirstPage page) {
        this.items = new ArrayList();
        this.page = page;
    }

    // The second parameter only selects this constructor and is not used.
    public FirstPageMenuAdapter2(RzrqFirstPage page, FirstPageMenuAdapter2 unused) {
        this(page);
    }

    public void setItems(FirstPageMenuItem2[] newItems) {
        // A null array is ignored, which keeps the current items and skips the change notice.
        if (newItems != null) {
            ArrayList<FirstPageMenuItem2> itemList = new ArrayList();
            for (int i = 0; i < newItems.length; i++) {
                itemList.add(newItems[i]);
            }
            // The new list is in place before notifyDataSetChanged, so the list view refreshes
            // against the complete new set.
            this.items = itemList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FirstPageMenuItem2 item = (FirstPageMenuItem2) this.items.get(position);
        LinearLayout view;
        if (item.type == 0) {
            view = (LinearLayout) LayoutInflater.from(this.page.getContext()).inflate(LayoutRes.menu_group_item, null);
            ((TextView) view.findViewById(IdRes.menu_group_title)).setText(item.text);
            // The tag is the position as a string; for example, the fourth item gets "3".
            view.setTag(new StringBuilder(String.valueOf(position)).toString());
        } else {
            view = (LinearLayout) LayoutInflater.from(this.page.getContext()).inflate(LayoutRes.menu_item, null);
            ((TextView) view.findViewById(IdRes.menu_item_text)).setText(item.text);
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers (type 0) return false so they can't be selected; this must match the type check
        // in getView.
        return ((FirstPageMenuItem2) this.items.get(position)).type != 0;
    }
}

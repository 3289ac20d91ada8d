/*
 * Lists a string array for a RePurchaseHost, one row per element, reusing convertView or inflating
 * the host-list item layout and writing the element into its text view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.RePurchaseHost;

/**
 * Adapter listing the given strings.
 */
public class HostListAdapter extends BaseAdapter {

    final RePurchaseHost host;
    private String[] items;

    private HostListAdapter(RePurchaseHost host) {
        this.host = host;
    }

    public HostListAdapter(RePurchaseHost host, HostListAdapter unused) {
        this(host);
    }

    /**
     * A null argument is ignored and the old array kept; this method does not call
     * notifyDataSetChanged.
     */
    public void setItems(String[] items) {
        if (items != null) {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.length : 0;
    }

    @Override
    public Object getItem(int i) {
        // No checks here: valid only for 0 <= i < getCount(), and throws before any array is set.
        return items[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = LayoutInflater.from(host.getContext()).inflate(LayoutRes.hostListItem, null);
        }
        if (items != null) {
            ((TextView) view.findViewById(ResourceId.hostItemText)).setText(items[i]);
        }
        return view;
    }
}

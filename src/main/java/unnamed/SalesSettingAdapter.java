/*
 * List adapter that shows ColumnItem entries for a SalesSettingLayout, one SalesSettingListItem
 * view per entry. setItems replaces the whole list from an array, and removeItem drops a single
 * entry. Both notify the list so that it redraws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.SalesSettingLayout;
import com.evtanix.ui.component.SalesSettingListItem;

import java.util.ArrayList;

public class SalesSettingAdapter extends BaseAdapter {
    final SalesSettingLayout layout;
    private ArrayList items = new ArrayList();

    private SalesSettingAdapter(SalesSettingLayout layout) {
        this.layout = layout;
    }

    /**
     * The second argument is ignored. This constructor only forwards the layout to the private
     * one.
     */
    public SalesSettingAdapter(SalesSettingLayout layout, SalesSettingAdapter marker) {
        this(layout);
    }

    /**
     * position must be from 0 to getCount()-1, or ArrayList.remove throws
     * IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public void setItems(ColumnItem[] colItems) {
        // A null array leaves the current list untouched and sends no change notification.
        if (colItems != null) {
            ArrayList list = new ArrayList();
            for (int i = 0; i < colItems.length; i++) {
                list.add(colItems[i]);
            }
            items = list;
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
        return R.layout.view_sales_setting;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(layout.getContext());
        SalesSettingListItem itemView;
        // A recycled row is reused and only rebound through SetModel. A new row is inflated
        // without a parent, so the XML root's layout params are not applied.
        if (convertView == null) {
            itemView = (SalesSettingListItem) inflater.inflate(R.layout.view_sales_setting, null);
            convertView = itemView;
        }
        else {
            itemView = (SalesSettingListItem) convertView;
        }
        itemView.SetModel((ColumnItem) items.get(position));
        return convertView;
    }

}

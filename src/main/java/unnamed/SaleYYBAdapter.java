/*
 * Lists ColumnItem entries for a ChooseSaleYYB in inflated SalesItem views. Items arrive one by
 * one through addItem, which refreshes the list. Binding in getView happens only while
 * ChooseSaleYYB.getYybs returns non-null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.ChooseSaleYYB;
import com.evtanix.ui.component.SalesItem;

import java.util.ArrayList;

public class SaleYYBAdapter extends BaseAdapter {
    final ChooseSaleYYB chooseYyb;
    /**
     * Only ColumnItem objects are added; getView casts entries back to that type.
     */
    private ArrayList items;

    public SaleYYBAdapter(ChooseSaleYYB chooseYyb) {
        this.chooseYyb = chooseYyb;
        this.items = new ArrayList();
    }

    /**
     * Observers are not notified here, so cleared rows stay visible until addItem or another
     * notification.
     */
    public void clearItems() {
        this.items.clear();
    }

    public void addItem(ColumnItem item) {
        this.items.add(item);
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        SalesItem item;
        LayoutInflater inflater = LayoutInflater.from(this.chooseYyb.getContext());
        // With a null getYybs result nothing is bound, and convertView, possibly null, is returned
        // unchanged.
        if (ChooseSaleYYB.getYybs(this.chooseYyb) != null) {
            if (convertView == null) {
                // Casting to SalesItem requires that any recycled convertView was inflated from
                // this layout.
                convertView = inflater.inflate(R.layout.view_sales_item, (ViewGroup) null);
                item = (SalesItem) convertView;
            } else {
                item = (SalesItem) convertView;
            }
            item.setModel((ColumnItem) this.items.get(position));
        }
        return convertView;
    }
}

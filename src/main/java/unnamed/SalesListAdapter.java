/*
 * Filterable adapter for the entries shown in an AndroidAddSales view. It keeps two lists:
 * allSales, the full set SalesFilter searches, and visibleSales, what the list displays. addSales
 * appends to visibleSales and, unless filtering is set, also to allSales. applyFilter runs
 * SalesFilter, whose publishResults replaces visibleSales with the matching part of allSales.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.AndroidAddSales;
import com.evtanix.ui.component.SalesItem;

import java.util.ArrayList;

public class SalesListAdapter extends BaseAdapter implements Filterable {
    final AndroidAddSales sales;
    private SalesFilter filter;
    private Filter.FilterListener filterListener;
    /**
     * Read by getCount and getView; SalesFilter replaces its contents in publishResults.
     */
    ArrayList visibleSales = new ArrayList();
    /**
     * Source for filtering; it grows only through addSales while filtering is false.
     */
    ArrayList allSales = new ArrayList();
    /**
     * When true, addSales shows new items without adding them to allSales, so the next filter pass
     * drops them from view.
     */
    private boolean filtering = false;

    public SalesListAdapter(AndroidAddSales sales) {
        this.sales = sales;
    }

    @Override // android.widget.Filterable
    public Filter getFilter() {
        // Created once and reused, so every applyFilter call goes through the same SalesFilter.
        if (this.filter == null) {
            this.filter = new SalesFilter(this);
        }
        return this.filter;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return getSalesAt(position);
    }

    public ColumnItem getSalesAt(int position) {
        // Out-of-range positions such as -1 or getCount() give null rather than throwing.
        if (position <= -1 || position >= getCount()) {
            return null;
        }
        return (ColumnItem) this.visibleSales.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return 0L;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.visibleSales == null ? 0 : this.visibleSales.size();
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        SalesItem item;
        System.out.println("getView " + position + " " + convertView);
        LayoutInflater inflater = LayoutInflater.from(this.sales.getContext());
        // A null item from an out-of-range position binds nothing, and convertView is returned as
        // given.
        if (getSalesAt(position) instanceof ColumnItem) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_sales_item, (ViewGroup) null);
                item = (SalesItem) convertView;
            } else {
                item = (SalesItem) convertView;
            }
            item.setModel((ColumnItem) this.visibleSales.get(position));
        }
        return convertView;
    }

    @Override // android.widget.BaseAdapter
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override // android.widget.BaseAdapter
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    /**
     * Empties both lists and resets filtering, so items added afterwards enter allSales again.
     */
    public void clearSales() {
        this.visibleSales.clear();
        this.allSales.clear();
        this.filtering = false;
        notifyDataSetChanged();
    }

    public void setFilterListener(Filter.FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    public void addSales(ColumnItem sales) {
        this.visibleSales.add(sales);
        if (!this.filtering) {
            this.allSales.add(sales);
        }
        notifyDataSetChanged();
    }

    /**
     * Null text is ignored. An empty string still runs the filter, which then restores the full
     * allSales list.
     */
    public void applyFilter(String filterText) {
        if (filterText != null) {
            getFilter().filter(filterText);
        }
    }

    public void setFiltering(boolean filtering) {
        this.filtering = filtering;
    }
}

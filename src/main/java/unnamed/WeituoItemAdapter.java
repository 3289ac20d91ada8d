/*
 * List adapter over WeituoItemData entries for a WeituoHost, drawing each entry as a
 * ListWeituoItem inflated from the item layout with the adapter's own Context. setItems swaps in a
 * fresh list and notifies the view. getView binds item i to a new row or to a recycled one.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.ListWeituoItem;
import com.evtanix.ui.component.WeituoHost;

import java.util.ArrayList;

public class WeituoItemAdapter extends BaseAdapter {
    final WeituoHost host;
    /**
     * Replaced as a whole by setItems, never changed in place.
     */
    private ArrayList items = new ArrayList();
    private Context context;

    public WeituoItemAdapter(WeituoHost weituoHost, Context context) {
        this.host = weituoHost;
        this.context = context;
    }

    /**
     * A null array is ignored and the current items stay. Otherwise the entries are copied in
     * order into a new list, so later changes to the array do not change the rows; an array of 3
     * entries gives getCount 3.
     */
    public void setItems(WeituoItemData[] data) {
        if (data != null) {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < data.length; i++) {
                arrayList.add(data[i]);
            }
            this.items = arrayList;
            notifyDataSetChanged();
        }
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Logs every row request, with its position and the recycled view, at error level.
        Log.e("WeituoAdapter", "getView() -> " + i + " " + view);
        LayoutInflater.from(this.context);
        // Inflates a new row when nothing is recycled. In both branches the row's tag is set to
        // the position as a string, such as "4" for position 4, and its value is set to items[i].
        if (view == null) {
            ListWeituoItem listWeituoItem = (ListWeituoItem) LayoutInflater.from(this.context).inflate(R.layout.view_weituo_item, (ViewGroup) null);
            listWeituoItem.setTag(new StringBuilder().append(i).toString());
            listWeituoItem.setValue((WeituoItemData) this.items.get(i));
            return listWeituoItem;
        }
        // The recycled view is cast to ListWeituoItem, which holds because this adapter only
        // returns rows of that type.
        ListWeituoItem recycledItem = (ListWeituoItem) view;
        recycledItem.setTag(new StringBuilder().append(i).toString());
        recycledItem.setValue((WeituoItemData) this.items.get(i));
        return view;
    }
}

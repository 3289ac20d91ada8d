/*
 * Adapts the RePurchaseList's data model, re-reading it from the list on every call rather than
 * keeping it, so rows follow the model's current contents; each row view is inflated once and
 * filled by the list's fillItem with the RePurchaseItemData at its position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.duliweituo.android.weituo.component.RePurchaseList;

/**
 * Adapter for the items of the repurchase list.
 */
public class PurchaseListAdapter extends BaseAdapter {

    final RePurchaseList list;

    private PurchaseListAdapter(RePurchaseList list) {
        this.list = list;
    }

    public PurchaseListAdapter(RePurchaseList list, PurchaseListAdapter unused) {
        this(list);
    }

    @Override
    public int getCount() {
        // Null and empty models both give zero rows.
        return RePurchaseList.getDataModel(list) != null && RePurchaseList.getDataModel(list).size() > 0 ? RePurchaseList.getDataModel(list).size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // A missing model or an index past the end returns null instead of throwing.
        return RePurchaseList.getDataModel(list) != null && RePurchaseList.getDataModel(list).size() > 0 && RePurchaseList.getDataModel(list).size() > i ? RePurchaseList.getDataModel(list).get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        if (RePurchaseList.getDataModel(list) != null && RePurchaseList.getDataModel(list).size() > 0 && RePurchaseList.getDataModel(list).size() > i) {
            if (view == null) {
                view = LayoutInflater.from(list.getContext()).inflate(LayoutRes.repurchaseListItem, null);
            }
            // Unchecked cast: every model element must be a RePurchaseItemData.
            RePurchaseItemData item = (RePurchaseItemData) RePurchaseList.getDataModel(list).get(i);
            RePurchaseList.fillItem(list, view, item);
        } else {
            // No item means a null view, discarding any convertView passed in.
            view = null;
        }
        return view;
    }
}

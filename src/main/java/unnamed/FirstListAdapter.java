/*
 * Adapter over the owner's default data list. Every method reads the list from the owner again, so
 * it reflects whatever list the owner holds at that moment. Rows are inflated from the listItem
 * layout and filled by KFSJJList.bindDetailRow with the OptionItem at that position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.duliweituo.android.weituo.component.KFSJJList;

public class FirstListAdapter extends BaseAdapter {
    final KFSJJList owner;

    private FirstListAdapter(KFSJJList owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows.
        if (KFSJJList.getDefaultData(owner) == null || KFSJJList.getDefaultData(owner).size() <= 0) {
            return 0;
        }
        return KFSJJList.getDefaultData(owner).size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end yields null instead of throwing; with three items, position 3
        // returns null.
        if (KFSJJList.getDefaultData(owner) == null || KFSJJList.getDefaultData(owner).size() <= 0 || KFSJJList.getDefaultData(owner).size() <= position) {
            return null;
        }
        return KFSJJList.getDefaultData(owner).get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item when the list changes.
        return (long) position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (KFSJJList.getDefaultData(owner) == null || KFSJJList.getDefaultData(owner).size() <= 0 || KFSJJList.getDefaultData(owner).size() <= position) {
            return null;
        }
        if (v == null) {
            // A recycled row view is reused as is; a new one is inflated only when none is given.
            v = LayoutInflater.from(owner.getContext()).inflate(LayoutRes.listItem, null);
        }
        OptionItem item = (OptionItem) KFSJJList.getDefaultData(owner).get(position);
        KFSJJList.bindDetailRow(owner, v, item);
        return v;
    }

    /**
     * Public constructor whose second argument is not read; it passes the owner to the private
     * constructor.
     */
    public FirstListAdapter(KFSJJList owner, FirstListAdapter adapter) {
        this(owner);
    }
}

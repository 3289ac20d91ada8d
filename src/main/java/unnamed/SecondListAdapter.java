/*
 * Adapter over the owner's FenHong data list, read from the owner on every call. Unlike the other
 * list adapters, its rows use the selectListItem layout; each is filled by
 * KFSJJList.bindSummaryRow with the SelectItem at that position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.duliweituo.android.weituo.component.KFSJJList;

public class SecondListAdapter extends BaseAdapter {
    final KFSJJList owner;

    private SecondListAdapter(KFSJJList owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        if (KFSJJList.getFenHongData(owner) == null || KFSJJList.getFenHongData(owner).size() <= 0) {
            return 0;
        }
        return KFSJJList.getFenHongData(owner).size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the size return null; with one item, position 1 yields null.
        if (KFSJJList.getFenHongData(owner) == null || KFSJJList.getFenHongData(owner).size() <= 0 || KFSJJList.getFenHongData(owner).size() <= position) {
            return null;
        }
        return KFSJJList.getFenHongData(owner).get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and are not tied to the items.
        return (long) position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (KFSJJList.getFenHongData(owner) == null || KFSJJList.getFenHongData(owner).size() <= 0 || KFSJJList.getFenHongData(owner).size() <= position) {
            return null;
        }
        if (v == null) {
            // A recycled view is reused as is; a new row is inflated only when none is passed in.
            v = LayoutInflater.from(owner.getContext()).inflate(LayoutRes.selectListItem, null);
        }
        SelectItem item = (SelectItem) KFSJJList.getFenHongData(owner).get(position);
        KFSJJList.bindSummaryRow(owner, v, item);
        return v;
    }

    /**
     * The second argument is not read; this delegates to the private constructor with the owner.
     */
    public SecondListAdapter(KFSJJList owner, SecondListAdapter adapter) {
        this(owner);
    }
}

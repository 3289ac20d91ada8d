/*
 * Adapter over the owner's ShuHui data list, read from the owner on every call. Rows use the
 * listItem layout and are filled by KFSJJList.bindColoredRow with the FundInfo at that position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.duliweituo.android.weituo.component.KFSJJList;

public class FourthListAdapter extends BaseAdapter {
    final KFSJJList owner;

    private FourthListAdapter(KFSJJList owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows.
        if (KFSJJList.getShuHuiData(owner) == null || KFSJJList.getShuHuiData(owner).size() <= 0) {
            return 0;
        }
        return KFSJJList.getShuHuiData(owner).size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or beyond the size give null; with two items, position 2 returns null.
        if (KFSJJList.getShuHuiData(owner) == null || KFSJJList.getShuHuiData(owner).size() <= 0 || KFSJJList.getShuHuiData(owner).size() <= position) {
            return null;
        }
        return KFSJJList.getShuHuiData(owner).get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its position, so ids shift when the list changes.
        return (long) position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (KFSJJList.getShuHuiData(owner) == null || KFSJJList.getShuHuiData(owner).size() <= 0 || KFSJJList.getShuHuiData(owner).size() <= position) {
            return null;
        }
        if (v == null) {
            // Inflates a row only when there is no recycled view to reuse.
            v = LayoutInflater.from(owner.getContext()).inflate(LayoutRes.listItem, null);
        }
        FundInfo item = (FundInfo) KFSJJList.getShuHuiData(owner).get(position);
        KFSJJList.bindColoredRow(owner, v, item);
        return v;
    }

    /**
     * The adapter argument is not read; this simply passes the owner to the private constructor.
     */
    public FourthListAdapter(KFSJJList owner, FourthListAdapter adapter) {
        this(owner);
    }
}

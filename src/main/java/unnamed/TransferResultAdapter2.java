/*
 * List adapter for a WeiTuoTransferResult that reads the owner's result array on every call
 * instead of keeping a copy. Rows use the transfer record item layout, and each row view that is a
 * WeiTuoTransferResultItemView receives its array entry through setModel.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.WeiTuoTransferResult;
import com.evtanix.duliweituo.android.weituo.component.WeiTuoTransferResultItemView;

public class TransferResultAdapter2 extends BaseAdapter {
    final WeiTuoTransferResult result;

    /**
     * This constructor is private, so outside code builds the adapter through the two-argument
     * constructor.
     */
    private TransferResultAdapter2(WeiTuoTransferResult weiTuoTransferResult) {
        this.result = weiTuoTransferResult;
    }

    // Public entry point used by the owning view; the second argument is ignored.
    public TransferResultAdapter2(WeiTuoTransferResult weiTuoTransferResult, TransferResultAdapter2 ignored) {
        this(weiTuoTransferResult);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // A null result array counts as zero rows, so the list can be shown before any results
        // arrive.
        return WeiTuoTransferResult.getResults(this.result) != null ? WeiTuoTransferResult.getResults(this.result).length : 0;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // The position also serves as the row id.
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        if (convertView == null) {
            itemView = LayoutInflater.from(this.result.getContext()).inflate(R.layout.view_transfer_record_item, (ViewGroup) null);
        } else {
            itemView = convertView;
        }
        // A row whose inflated root is some other view type is returned without a model.
        if (itemView instanceof WeiTuoTransferResultItemView) {
            ((WeiTuoTransferResultItemView) itemView).setModel(WeiTuoTransferResult.getResults(this.result)[position]);
        }
        return itemView;
    }
}

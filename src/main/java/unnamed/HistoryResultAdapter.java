/*
 * List adapter for a WeiTuoHistory whose rows come straight from that view's result arrays each
 * time they are needed, so it keeps no data of its own. getCount uses the length of the string
 * table. getView fills the eight cells of a result-table row, passing each cell's string and the
 * matching entry from the number table to setTextAndColorFor, which applies them to the TextView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.WeiTuoHistory;

public class HistoryResultAdapter extends BaseAdapter {
    final WeiTuoHistory history;

    public HistoryResultAdapter(WeiTuoHistory historylayout) {
        this.history = historylayout;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // The count follows the owner's current string table, so replacing that table changes the
        // row count on the next call.
        return WeiTuoHistory.getResultStrings(this.history).length;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Reuses convertView when one is passed, and otherwise inflates the shared result-table row
     * layout.
     */
    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        if (convertView == null) {
            itemView = LayoutInflater.from(this.history.getContext()).inflate(R.layout.view_result_table_item, (ViewGroup) null);
        } else {
            itemView = convertView;
        }
        // Column k of row position pairs strings[position][k] with numbers[position][k], so both
        // tables need at least getCount rows of eight entries each. For position 1, tv3 gets
        // strings[1][3] together with numbers[1][3].
        TextView tv0 = (TextView) itemView.findViewById(R.id.result0);
        WeiTuoHistory.setTextAndColorFor(this.history, tv0, WeiTuoHistory.getResultStrings(this.history)[position][0], WeiTuoHistory.getResultNumbers(this.history)[position][0]);
        TextView tv1 = (TextView) itemView.findViewById(R.id.result1);
        WeiTuoHistory.setTextAndColorFor(this.history, tv1, WeiTuoHistory.getResultStrings(this.history)[position][1], WeiTuoHistory.getResultNumbers(this.history)[position][1]);
        TextView tv2 = (TextView) itemView.findViewById(R.id.result2);
        WeiTuoHistory.setTextAndColorFor(this.history, tv2, WeiTuoHistory.getResultStrings(this.history)[position][2], WeiTuoHistory.getResultNumbers(this.history)[position][2]);
        TextView tv3 = (TextView) itemView.findViewById(R.id.result3);
        WeiTuoHistory.setTextAndColorFor(this.history, tv3, WeiTuoHistory.getResultStrings(this.history)[position][3], WeiTuoHistory.getResultNumbers(this.history)[position][3]);
        TextView tv4 = (TextView) itemView.findViewById(R.id.result4);
        WeiTuoHistory.setTextAndColorFor(this.history, tv4, WeiTuoHistory.getResultStrings(this.history)[position][4], WeiTuoHistory.getResultNumbers(this.history)[position][4]);
        TextView tv5 = (TextView) itemView.findViewById(R.id.result5);
        WeiTuoHistory.setTextAndColorFor(this.history, tv5, WeiTuoHistory.getResultStrings(this.history)[position][5], WeiTuoHistory.getResultNumbers(this.history)[position][5]);
        TextView tv6 = (TextView) itemView.findViewById(R.id.result6);
        WeiTuoHistory.setTextAndColorFor(this.history, tv6, WeiTuoHistory.getResultStrings(this.history)[position][6], WeiTuoHistory.getResultNumbers(this.history)[position][6]);
        TextView tv7 = (TextView) itemView.findViewById(R.id.result7);
        WeiTuoHistory.setTextAndColorFor(this.history, tv7, WeiTuoHistory.getResultStrings(this.history)[position][7], WeiTuoHistory.getResultNumbers(this.history)[position][7]);
        return itemView;
    }
}

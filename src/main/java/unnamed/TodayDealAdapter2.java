/*
 * List adapter that renders each TodayDeal row as eight text cells. Each cell takes its text from
 * the string table and its color from the numeric table, at the same row and column. The row count
 * is the length of the string table, so the numeric table needs at least as many rows, and both
 * need eight columns per row. getItem always returns null and getItemId always returns 0.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.TodayDeal;

public class TodayDealAdapter2 extends BaseAdapter {
    final TodayDeal deal;

    public TodayDealAdapter2(TodayDeal deal) {
        this.deal = deal;
    }

    /**
     * Skips a missing cell view, so a layout lacking one of the result ids leaves that cell out
     * instead of throwing.
     */
    private void setCellText(TextView view, String text, int color) {
        if (view == null) {
            return;
        } else {
            view.setText(text);
            view.setTextColor(color);
        }
    }

    @Override
    public int getCount() {
        return TodayDeal.getStringData(deal).length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, but all eight cells are overwritten below, so no text or color
        // from an earlier row remains.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(deal.getContext());
            convertView = inflater.inflate(R.layout.view_result_table_item, null);

        }
        // For row 2, cell result0 shows getStringData(deal)[2][0] in color
        // getNumericData(deal)[2][0]. The number goes straight to setTextColor as an ARGB color
        // int.
        setCellText((TextView) convertView.findViewById(R.id.result0), TodayDeal.getStringData(deal)[position][0], TodayDeal.getNumericData(deal)[position][0]);
        setCellText((TextView) convertView.findViewById(R.id.result1), TodayDeal.getStringData(deal)[position][1], TodayDeal.getNumericData(deal)[position][1]);
        setCellText((TextView) convertView.findViewById(R.id.result2), TodayDeal.getStringData(deal)[position][2], TodayDeal.getNumericData(deal)[position][2]);
        setCellText((TextView) convertView.findViewById(R.id.result3), TodayDeal.getStringData(deal)[position][3], TodayDeal.getNumericData(deal)[position][3]);
        setCellText((TextView) convertView.findViewById(R.id.result4), TodayDeal.getStringData(deal)[position][4], TodayDeal.getNumericData(deal)[position][4]);
        setCellText((TextView) convertView.findViewById(R.id.result5), TodayDeal.getStringData(deal)[position][5], TodayDeal.getNumericData(deal)[position][5]);
        setCellText((TextView) convertView.findViewById(R.id.result6), TodayDeal.getStringData(deal)[position][6], TodayDeal.getNumericData(deal)[position][6]);
        setCellText((TextView) convertView.findViewById(R.id.result7), TodayDeal.getStringData(deal)[position][7], TodayDeal.getNumericData(deal)[position][7]);
        return convertView;
    }
}

/*
 * Lists the rows of a TodayDeal. getTexts holds the strings and getValues the text colors, both
 * indexed [row][column], and each row fills eight cells of the todayListItem layout. Recycled row
 * views are reused, and getItem and getItemId carry no data.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.TodayDeal;

public class TodayDealAdapter extends BaseAdapter
{
    public TodayDealAdapter(final TodayDeal deal) {
        super();
        this.deal = deal;
    }

    /**
     * Writes text and color into one cell, skipping cells the layout lacks.
     */
    private void setCell(final TextView textView, final String text, final int textColor) {
        if (textView != null) {
            textView.setText((CharSequence)text);
            textView.setTextColor(textColor);
        }
    }

    @Override
    public int getCount() {
        // The row count is the length of getTexts, so that array must be non-null whenever the
        // list asks for its size.
        return TodayDeal.getTexts(deal).length;
    }

    @Override
    public Object getItem(final int n) {
        return null;
    }

    @Override
    public long getItemId(final int n) {
        return 0L;
    }

    @Override
    public View getView(final int n, View inflate, final ViewGroup viewGroup) {
        if (inflate == null) {
            inflate = LayoutInflater.from(deal.getContext()).inflate(LayoutRes.todayListItem, null);
        }
        // Both arrays need at least eight columns in row n, and getValues needs as many rows as
        // getTexts, or the indexing throws.
        this.setCell((TextView)inflate.findViewById(IdRes.cell0), TodayDeal.getTexts(deal)[n][0], TodayDeal.getValues(deal)[n][0]);
        this.setCell((TextView)inflate.findViewById(IdRes.cell1), TodayDeal.getTexts(deal)[n][1], TodayDeal.getValues(deal)[n][1]);
        this.setCell((TextView)inflate.findViewById(IdRes.cell2), TodayDeal.getTexts(deal)[n][2], TodayDeal.getValues(deal)[n][2]);
        this.setCell((TextView)inflate.findViewById(IdRes.cell3), TodayDeal.getTexts(deal)[n][3], TodayDeal.getValues(deal)[n][3]);
        this.setCell((TextView)inflate.findViewById(IdRes.cell4), TodayDeal.getTexts(deal)[n][4], TodayDeal.getValues(deal)[n][4]);
        this.setCell((TextView)inflate.findViewById(IdRes.cell5), TodayDeal.getTexts(deal)[n][5], TodayDeal.getValues(deal)[n][5]);
        this.setCell((TextView)inflate.findViewById(IdRes.cell6), TodayDeal.getTexts(deal)[n][6], TodayDeal.getValues(deal)[n][6]);
        this.setCell((TextView)inflate.findViewById(IdRes.cell7), TodayDeal.getTexts(deal)[n][7], TodayDeal.getValues(deal)[n][7]);
        return inflate;
    }
    
    final TodayDeal deal;
}

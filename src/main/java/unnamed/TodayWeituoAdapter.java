/*
 * Lists the rows of a TodayWeituo. getTexts holds the strings and getValues the text colors, both
 * indexed [row][column], and each row fills eight cells of the todayListItem layout. A null
 * getTexts gives zero rows, and recycled row views are reused.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.TodayWeituo;

public class TodayWeituoAdapter extends BaseAdapter
{
    public TodayWeituoAdapter(final TodayWeituo todayWeituo) {
        super();
        this.weituo = todayWeituo;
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
        // A null text array counts as zero rows, so the list shows nothing while the array is
        // unset.
        int length = 0;
        if (TodayWeituo.getTexts(this.weituo) != null) {
            length = TodayWeituo.getTexts(this.weituo).length;
        }
        return length;
    }

    @Override
    public Object getItem(final int n) {
        Object array;
        // Returns the row's string array, or Integer 0 when the text array is null or empty, so
        // callers must check the type before casting.
        if (TodayWeituo.getTexts(this.weituo) != null && TodayWeituo.getTexts(this.weituo).length != 0) {
            array = TodayWeituo.getTexts(this.weituo)[n];
        }
        else {
            array = Integer.valueOf(0);
        }
        return array;
    }

    @Override
    public long getItemId(final int n) {
        return n;
    }

    @Override
    public View getView(final int position, View inflate, final ViewGroup viewGroup) {
        if (inflate == null) {
            inflate = LayoutInflater.from(this.weituo.getContext()).inflate(LayoutRes.todayListItem, null);
        }
        if (inflate != null) {
            // The list asks only for positions below getCount, so getTexts is non-null here. Each
            // row still needs eight columns in both arrays, and getValues needs at least as many
            // rows.
            this.setCell((TextView)inflate.findViewById(IdRes.cell0), TodayWeituo.getTexts(this.weituo)[position][0], TodayWeituo.getValues(this.weituo)[position][0]);
            this.setCell((TextView)inflate.findViewById(IdRes.cell1), TodayWeituo.getTexts(this.weituo)[position][1], TodayWeituo.getValues(this.weituo)[position][1]);
            this.setCell((TextView)inflate.findViewById(IdRes.cell2), TodayWeituo.getTexts(this.weituo)[position][2], TodayWeituo.getValues(this.weituo)[position][2]);
            this.setCell((TextView)inflate.findViewById(IdRes.cell3), TodayWeituo.getTexts(this.weituo)[position][3], TodayWeituo.getValues(this.weituo)[position][3]);
            this.setCell((TextView)inflate.findViewById(IdRes.cell4), TodayWeituo.getTexts(this.weituo)[position][4], TodayWeituo.getValues(this.weituo)[position][4]);
            this.setCell((TextView)inflate.findViewById(IdRes.cell5), TodayWeituo.getTexts(this.weituo)[position][5], TodayWeituo.getValues(this.weituo)[position][5]);
            this.setCell((TextView)inflate.findViewById(IdRes.cell6), TodayWeituo.getTexts(this.weituo)[position][6], TodayWeituo.getValues(this.weituo)[position][6]);
            this.setCell((TextView)inflate.findViewById(IdRes.cell7), TodayWeituo.getTexts(this.weituo)[position][7], TodayWeituo.getValues(this.weituo)[position][7]);
        }
        return inflate;
    }
    
    final TodayWeituo weituo;
}

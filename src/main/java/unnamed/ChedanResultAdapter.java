/*
 * List adapter that shows a table of rows with eight cells each, built from two parallel arrays:
 * texts gives each cell's string and colors gives its text color. The owner replaces the arrays
 * with setTexts and setColors. getView writes row position into the eight TextViews of a shared
 * result-table row layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.WeituoChedan;

public class ChedanResultAdapter extends BaseAdapter {
    final WeituoChedan chedan;
    /**
     * Starts as an empty array, so getCount returns 0 before any data is set.
     */
    private String[][] texts = new String[0][0];
    /**
     * Before rows are drawn it must hold at least as many rows as texts, each with eight entries,
     * because getView reads both arrays at the same indexes.
     */
    private int[][] colors;

    public ChedanResultAdapter(WeituoChedan weituoChedan) {
        this.chedan = weituoChedan;
    }

    /**
     * Skips the cell when the row layout has no view for that id.
     */
    private void setCell(TextView textView, String text, int color) {
        if (textView != null) {
            textView.setText(text);
            textView.setTextColor(color);
        }
    }

    public void setColors(int[][] colors) {
        this.colors = colors;
    }

    /**
     * Replaces the rows without notifying the list; a later notifyDataSetChanged, such as the one
     * ChedanAdapterRefreshTask makes, is what redraws it.
     */
    public void setTexts(String[][] texts) {
        this.texts = texts;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.texts.length;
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
     * Reuses convertView when one is given and otherwise inflates a row, then fills cells result0
     * to result7 from columns 0 to 7. For position 2, result5 gets texts[2][5] drawn in
     * colors[2][5].
     */
    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        if (convertView == null) {
            itemView = LayoutInflater.from(this.chedan.getContext()).inflate(R.layout.view_result_table_item, (ViewGroup) null);
        } else {
            itemView = convertView;
        }
        setCell((TextView) itemView.findViewById(R.id.result0), this.texts[position][0], this.colors[position][0]);
        setCell((TextView) itemView.findViewById(R.id.result1), this.texts[position][1], this.colors[position][1]);
        setCell((TextView) itemView.findViewById(R.id.result2), this.texts[position][2], this.colors[position][2]);
        setCell((TextView) itemView.findViewById(R.id.result3), this.texts[position][3], this.colors[position][3]);
        setCell((TextView) itemView.findViewById(R.id.result4), this.texts[position][4], this.colors[position][4]);
        setCell((TextView) itemView.findViewById(R.id.result5), this.texts[position][5], this.colors[position][5]);
        setCell((TextView) itemView.findViewById(R.id.result6), this.texts[position][6], this.colors[position][6]);
        setCell((TextView) itemView.findViewById(R.id.result7), this.texts[position][7], this.colors[position][7]);
        return itemView;
    }
}

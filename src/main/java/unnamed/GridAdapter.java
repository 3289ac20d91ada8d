/*
 * Adapter for the withdrawals page that shows each row of a string matrix across eight columns.
 * Each cell is coloured from a parallel int matrix. setValues and setColors only swap the backing
 * arrays and do not notify, so the view picks up changes only when the adapter is notified
 * elsewhere. getView recycles convertView and fills column1 to column8 from values[position] and
 * colors[position].
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.v14.WithDrawals;

public class GridAdapter extends BaseAdapter {
    final WithDrawals page;

    /**
     * Null until setColors is called. getView reads it for every row shown, so it needs at least
     * as many rows as values, with eight colours per row.
     */
    private int colors[][];

    /**
     * Starts as an empty matrix, so getCount is 0 before data arrives. Passing null to setValues
     * also gives a count of 0.
     */
    private String values[][] = new String[0][0];

    public GridAdapter(WithDrawals page) {
        this.page = page;
    }

    private void setCellText(TextView cell, String text, int color) {
        // A column view missing from the row layout is skipped rather than causing a failure.
        if (cell != null) {
            cell.setText(text);
            cell.setTextColor(color);
        }
    }

    public void setColors(int colors[][]) {
        this.colors = colors;
    }

    public void setValues(String values[][]) {
        this.values = values;
    }

    @Override
    public int getCount() {
        return values == null ? 0 : values.length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are exposed; rows are addressed only by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // Inflates only when no recycled row is supplied. A recycled row has all eight cells
        // overwritten, so no old text or colour survives.
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(page
                    .getContext());
            rowView = inflater.inflate(LayoutRes.withdrawal_list_item, null);
        }

        // Each values row and colors row needs at least eight entries; a shorter row throws
        // ArrayIndexOutOfBoundsException.
        setCellText((TextView) rowView.findViewById(IdRes.column1),
                values[position][0], colors[position][0]);
        setCellText((TextView) rowView.findViewById(IdRes.column2),
                values[position][1], colors[position][1]);
        setCellText((TextView) rowView.findViewById(IdRes.column3),
                values[position][2], colors[position][2]);
        setCellText((TextView) rowView.findViewById(IdRes.column4),
                values[position][3], colors[position][3]);
        setCellText((TextView) rowView.findViewById(IdRes.column5),
                values[position][4], colors[position][4]);
        setCellText((TextView) rowView.findViewById(IdRes.column6),
                values[position][5], colors[position][5]);
        setCellText((TextView) rowView.findViewById(IdRes.column7),
                values[position][6], colors[position][6]);
        setCellText((TextView) rowView.findViewById(IdRes.column8),
                values[position][7], colors[position][7]);

        return rowView;
    }
}

/*
 * Feeds a ColumnDragableTable's list with DragableListViewItem rows taken from a DataTable.
 * setData replaces the data and builds a placeholder header, with the table's loading text in the
 * first cell and "--" in the others. getView shifts positions by the data's sort index: positions
 * before the first row or past the last render that header, and the row at the table's selected
 * position shows a check mark. The row count comes from the table's own data first, falling back
 * to this adapter's copy.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.ColumnDragableTable;
import com.evtanix.ui.component.DragableListViewItem;

public class ColumnTableAdapter extends BaseAdapter {
    final ColumnDragableTable table;
    private String[] headerTitles;
    private int[] headerValues;
    /**
     * Starts as an empty DataTable. clearData sets it to null, after which getCount returns 0.
     */
    private DataTable data = new DataTable();

    public ColumnTableAdapter(ColumnDragableTable table) {
        this.table = table;
    }

    private void bindHeader(DragableListViewItem itemView) {
        itemView.setValues(this.headerTitles, this.headerValues);
    }

    private void bindRow(DragableListViewItem itemView, int pos) {
        itemView.setValues(this.data.getValues()[pos], this.data.getIds()[pos]);
    }

    public void clearData() {
        if (this.data != null) {
            // Null rather than empty, so getCount reports zero. getView reads getSortIndex without
            // a null check, so views are only built again after setData.
            this.data = null;
            notifyDataSetChanged();
        }
    }

    public void setData(DataTable data) {
        // Null input is ignored, keeping the current data and header.
        if (data != null) {
            this.data = data;
            // Header arrays are sized to the column count, and every value is -1. For example, 3
            // columns give the titles [loading text, "--", "--"].
            this.headerTitles = new String[this.data.getColumnCount()];
            this.headerValues = new int[this.data.getColumnCount()];
            for (int i = 0; i < this.data.getColumnCount(); i++) {
                if (i == 0) {
                    this.headerTitles[i] = ColumnDragableTable.getLoadingText(this.table);
                    this.headerValues[i] = -1;
                } else {
                    this.headerTitles[i] = "--";
                    this.headerValues[i] = -1;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override // android.widget.Adapter
    public int getCount() {
        int count = 0;
        if (this.data != null) {
            // The table's own DataTable decides the count. Only when it has 0 or fewer rows is
            // this adapter's row count used, e.g. table 0 rows and adapter 5 rows gives 5.
            count = ColumnDragableTable.getTableData(this.table).getRowCount();
            if (count <= 0) {
                return this.data.getRowCount();
            }
        }
        return count;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int pos, View view, ViewGroup parent) {
        // A positive sort index shifts every position down. For example, sort index 1 maps list
        // position 0 to -1, which renders the header, and position 1 to data row 0.
        int sortIndex = this.data.getSortIndex();
        if (sortIndex > 0) {
            pos -= sortIndex;
        }
        // This holds whenever data is non-null.
        if (this.data instanceof DataTable) {
            if (view == null) {
                view = ColumnDragableTable.getInflater(this.table).inflate(R.layout.column_dragable_list_item, (ViewGroup) null);
            } else {
                TextView hidden = (TextView) view.findViewById(R.id.item_check);
                // A recycled view may still show the check mark from its previous row, so the mark
                // is hidden (INVISIBLE) before it may be shown again below.
                hidden.setVisibility(4);
            }
            DragableListViewItem itemView = (DragableListViewItem) view;
            // The selected position gets the same sort shift as pos, so the mark follows the
            // selected row.
            if (pos == ColumnDragableTable.getSelectedPosition(this.table) - sortIndex) {
                TextView checkMark = (TextView) itemView.findViewById(R.id.item_check);
                checkMark.setVisibility(0);
            }
            // Shifted positions outside the data, including negatives, show the placeholder header
            // instead of indexing the value arrays.
            if (pos < 0 || pos >= this.data.getRowCount()) {
                bindHeader(itemView);
            } else {
                bindRow(itemView, pos);
            }
        }
        return view;
    }
}

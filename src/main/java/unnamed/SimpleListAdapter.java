package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.duliweituo.android.weituo.component.ColumnDragableTable;
import com.evtanix.duliweituo.android.weituo.component.DragableListViewItem;

/**
 * The list adapter of a trading table page: one row for each row of the server's table, the rows
 * of the model's loaded window with their values and colors, the others empty until loaded.
 */
public class SimpleListAdapter extends BaseAdapter {

	final ColumnDragableTable table;
	private BaseListModel model;

	public SimpleListAdapter(ColumnDragableTable table) {
		this.table = table;
	}

	public BaseListModel getModel() {
		return model;
	}

	public void setModel(BaseListModel model) {
		this.model = model;
	}

	/**
	 * Only stores the model; the list is not told to redraw here.
	 */
	public void setQueryModel(BaseListModel model) { setModel(model); }

	public void setTableData(BaseListModel model) { setModel(model); }

	public int getCount() {
		if (model == null) {
			return 0;
		}
		// The window may reach past the known total. For example, totalRows 0 with a window at 0
		// of 20 rows gives 20 rows; totalRows 100 with a window at 90 of 20 rows gives 110.
		return Math.max(model.totalRows, model.startRow + model.rows);
	}

	public Object getItem(int position) {
		return model == null ? null : model.getRow(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a row view; anything else is replaced by a new
		// row.
		DragableListViewItem row = convertView instanceof DragableListViewItem ? (DragableListViewItem) convertView
				: table.newRowView();
		String[] values = model == null ? null : model.getRow(position);
		int[] colors = model == null ? null : model.getRowColors(position);
		if (values == null) {
			// A row outside the loaded window shows empty cells until its rows arrive.
			int count = model == null || model.columnIds == null ? 0 : model.columnIds.length;
			values = new String[count];
			colors = new int[count];
			for (int i = 0; i < count; i++) {
				values[i] = "";
				// Opaque black for the empty cells.
				colors[i] = 0xFF000000;
			}
		}
		row.setValues(values, colors);
		return row;
	}
}

package unnamed;

import com.evtanix.ui.component.ColumnDragableTable;

/**
 * Posted by ColumnDragableTable.onItemClick: asks for the detail quotes of the tapped row.
 */
public class ItemClickTask implements Runnable {
	final ColumnDragableTable table;
	private final int position;

	/**
	 * position is taken as given and is not checked here; requestColumnDataFor gets it unchanged.
	 */
	public ItemClickTask(ColumnDragableTable table, int position) {
		this.table = table;
		this.position = position;
	}

	@Override
	public void run() {
		ColumnDragableTable.requestColumnDataFor(this.table, this.position);
	}
}

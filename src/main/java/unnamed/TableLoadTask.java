package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjsh;

/**
 * Shows a table reply of the redemption page: the header gets the titles, the list the rows.
 */
public class TableLoadTask implements Runnable {

	final KFSJJjjsh owner;
	private final TableModel model;
	private final String[] titles;

	public TableLoadTask(KFSJJjjsh owner, TableModel model, String[] titles) {
		this.owner = owner;
		this.model = model;
		this.titles = titles;
	}

	/**
	 * The header gets its model before its values, and is put on the list before the rows are
	 * redrawn.
	 */
	@Override
	public void run() {
		owner.header.setModel(model);
		owner.header.setValues(titles, KFSJJjjsh.getRowIndexes(owner));
		owner.listview.setListHeader(owner.header);
		// Without an adapter, only the header is updated.
		if (owner.simpleListAdapter != null) owner.simpleListAdapter.notifyDataSetChanged();
	}
}

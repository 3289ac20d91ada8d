/*
 * Callback that is passed the DataTable whose data changed.
 */
package unnamed;

public interface DataListener {
	void onDataChanged(DataTable dataTable);
}

package unnamed;

/**
 * The page a DataTable reports to (DataTable.setObserver); ColumnDragableTable is the one.
 */
public interface DataSource {
}

package unnamed;

/**
 * Something whose shown data can be asked to redraw (StockSearchAdapter).
 */
public interface Refreshable {
	/**
	 * No arguments: the implementer redraws from the data it already holds.
	 */
	void refresh();
}

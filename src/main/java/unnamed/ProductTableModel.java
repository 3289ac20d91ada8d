package unnamed;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductSubscription;

/**
 * The rows of the wealth product subscription table, filled from each table reply.
 */
public class ProductTableModel extends BaseListModel {
	final JhlcProductSubscription page;

	/**
	 * Each model is bound to the one subscription page it is built with.
	 */
	public ProductTableModel(JhlcProductSubscription page) {
		this.page = page;
	}
}

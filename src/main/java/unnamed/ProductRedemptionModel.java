package unnamed;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption;

/**
 * The rows of the wealth product redemption table, filled from each table reply.
 */
public class ProductRedemptionModel extends BaseListModel {
	final JhlcProductRedemption page;

	/**
	 * Each model is bound to the one redemption page it is built with.
	 */
	public ProductRedemptionModel(JhlcProductRedemption page) {
		this.page = page;
	}
}

/*
 * List model for the owner's query results, using control id 4444 and column names taken from the
 * owner.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.XinSBYXDCX;

public class StockQueryModel extends BaseListModel {
	public StockQueryModel(XinSBYXDCX owner) {
		super();
		this.owner = owner;
		ctrlId = 4444;
		columnNames = XinSBYXDCX.getNames(this.owner);
	}

	final XinSBYXDCX owner;
}

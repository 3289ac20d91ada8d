/*
 * Runnable that rebuilds a JhlcCashProductRegister host's list header and then refreshes its
 * company data. It sizes the header cells from the given values and the model's values, sets the
 * model and the values ordered by the host's column ids, attaches the header to the list and
 * refreshes the adapter if one is present.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.JhlcCashProductRegister;

/**
 * 刷新列表表头并更新下拉框数据
 * 
 */
public class RegisterRefreshTask implements Runnable {
	private final CashRegisterQueryModel model;

	private final String[] values;

	/**
	 * 宿主
	 */
	final JhlcCashProductRegister register;

	public RegisterRefreshTask(JhlcCashProductRegister pControl,
			String[] values, CashRegisterQueryModel model) {

		register = pControl;
		this.values = values;
		this.model = model;
	}

	@Override
	public void run() {
		// Cell widths are set before the model and values, so the header is sized when it receives
		// its content.
		register.header.initListItemCellWidth(values,
				model.values);
		register.header.setModel(model);
		register.header.setValues(values, JhlcCashProductRegister.getColumnIds(
				register));
		register.listview.setListHeader(register.header);
		if (register.simpleListAdapter != null)
			register.simpleListAdapter.notifyDataSetChanged();

		// Company indexes and the company spinner are both built from the host's current company
		// names.
		JhlcCashProductRegister.setCompanyIndexes(register,
				JhlcCashProductRegister.getCompanyNames(register));
		JhlcCashProductRegister.setCompanySpinner(register,
				JhlcCashProductRegister.getCompanyNames(register));
	}
}

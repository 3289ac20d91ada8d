/*
 * List model for the cash product register's table. Its constructor fixes the control id at 5000
 * and takes the column ids and column names from the register through two static getters.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.JhlcCashProductRegister;

public class CashRegisterQueryModel extends BaseListModel {

    final JhlcCashProductRegister register;

    public CashRegisterQueryModel(JhlcCashProductRegister jhlccashproductregister) {
        register = jhlccashproductregister;
        ctrlId = 5000;
        columnIds = com.evtanix.duliweituo.android.weituo.component.JhlcCashProductRegister.getItemIds(register);
        columnNames = com.evtanix.duliweituo.android.weituo.component.JhlcCashProductRegister.getPendingNames(register);
    }
}

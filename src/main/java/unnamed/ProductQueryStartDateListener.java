/*
 * Date picker callback for the query's start date. It formats the picked year, month and day
 * through the screen's formatDateParam and stores the result as the start date. It then shows the
 * stored value in the start date field.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductQuery;

public class ProductQueryStartDateListener implements DatePickerDialog.OnDateSetListener {

    final JhlcProductQuery query;

    public ProductQueryStartDateListener(JhlcProductQuery jhlcproductquery) {
        query = jhlcproductquery;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int i, int j, int k) {
        // DatePicker reports months from 0 to 11, so any shift to calendar months is up to
        // formatDateParam.
        com.evtanix.duliweituo.android.weituo.component.JhlcProductQuery.setStartDate(query, com.evtanix.duliweituo.android.weituo.component.JhlcProductQuery.formatDateParam(query, i, j, k));
        com.evtanix.duliweituo.android.weituo.component.JhlcProductQuery.getStartDateEdit(query).setText(com.evtanix.duliweituo.android.weituo.component.JhlcProductQuery.getStartDate(query));
    }
}

/*
 * Date picker callback for the financing debt query that saves the chosen date as the start date
 * in a compact and a dashed form and shows the dashed form in the start date field.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.duliweituo.android.weituo.component.RzrqFinancingDebtQuery;

public class FinancingDebtStartDateListener implements DatePickerDialog.OnDateSetListener {
    final RzrqFinancingDebtQuery query;

    public FinancingDebtStartDateListener(RzrqFinancingDebtQuery rzrqFinancingDebtQuery) {
        this.query = rzrqFinancingDebtQuery;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // month is zero-based as DatePicker delivers it, and it is passed unchanged to both
        // formatters.
        RzrqFinancingDebtQuery.setStartDate(this.query, RzrqFinancingDebtQuery.formatCompactDateFor(this.query, year, month, day));
        RzrqFinancingDebtQuery.setStartDateText(this.query, RzrqFinancingDebtQuery.formatDashedDateFor(this.query, year, month, day));
        RzrqFinancingDebtQuery.getStartDateEdit(this.query).setText(RzrqFinancingDebtQuery.getStartDateText(this.query));
    }
}

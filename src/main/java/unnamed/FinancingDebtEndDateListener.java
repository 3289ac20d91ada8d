/*
 * Date picker callback for the financing debt query that saves the chosen date as the end date in
 * a compact and a dashed form and shows the dashed form in the end date field.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.duliweituo.android.weituo.component.RzrqFinancingDebtQuery;

public class FinancingDebtEndDateListener implements DatePickerDialog.OnDateSetListener {
    final RzrqFinancingDebtQuery query;

    public FinancingDebtEndDateListener(RzrqFinancingDebtQuery rzrqFinancingDebtQuery) {
        this.query = rzrqFinancingDebtQuery;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // month is zero-based as DatePicker delivers it, and it is passed to both formatters as
        // is.
        RzrqFinancingDebtQuery.setEndDate(this.query, RzrqFinancingDebtQuery.formatCompactDateFor(this.query, year, month, day));
        RzrqFinancingDebtQuery.setEndDateText(this.query, RzrqFinancingDebtQuery.formatDashedDateFor(this.query, year, month, day));
        RzrqFinancingDebtQuery.getEndDateEdit(this.query).setText(RzrqFinancingDebtQuery.getEndDateText(this.query));
    }
}

/*
 * Date picker callback that stores the chosen date as the page's end date in two forms, a compact
 * one and a display one, and shows the display form in the end date field.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.duliweituo.android.weituo.component.RzrqDebtQueryPage;

public class DebtQueryEndDateListener implements DatePickerDialog.OnDateSetListener {
    final RzrqDebtQueryPage page;

    public DebtQueryEndDateListener(RzrqDebtQueryPage rzrqDebtQueryPage) {
        this.page = rzrqDebtQueryPage;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // month comes from DatePicker and is zero-based; both formatters receive it unchanged.
        RzrqDebtQueryPage.setEndDate(this.page, RzrqDebtQueryPage.formatCompactDateOf(this.page, year, month, day));
        RzrqDebtQueryPage.setEndDateText(this.page, RzrqDebtQueryPage.formatDisplayDateOf(this.page, year, month, day));
        RzrqDebtQueryPage.getEndDateEdit(this.page).setText(RzrqDebtQueryPage.getEndDateText(this.page));
    }
}

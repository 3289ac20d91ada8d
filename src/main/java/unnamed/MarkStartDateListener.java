/*
 * Date picker callback that stores the chosen date as the mark screen's start time in two formats,
 * then shows the dashed text in the start-date field.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.duliweituo.android.weituo.component.RzrqFinancingMark;

public class MarkStartDateListener implements DatePickerDialog.OnDateSetListener {
    final RzrqFinancingMark mark;

    public MarkStartDateListener(RzrqFinancingMark mark) {
        this.mark = mark;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The month arrives from DatePicker zero-based, and both formatters receive it unchanged;
        // the end-date listener follows the same steps.
        RzrqFinancingMark.setStartTime(this.mark, RzrqFinancingMark.accessFormatDate(this.mark, year, month, dayOfMonth));
        RzrqFinancingMark.setStartTimeText(this.mark, RzrqFinancingMark.accessFormatDateDashed(this.mark, year, month, dayOfMonth));
        RzrqFinancingMark.getStartingText(this.mark).setText(RzrqFinancingMark.getStartTimeText(this.mark));
    }
}

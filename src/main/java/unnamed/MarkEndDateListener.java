/*
 * Date picker callback that stores the chosen date as the mark screen's end time in two formats,
 * then shows the dashed text in the end-date field.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.duliweituo.android.weituo.component.RzrqFinancingMark;

public class MarkEndDateListener implements DatePickerDialog.OnDateSetListener {
    final RzrqFinancingMark mark;

    public MarkEndDateListener(RzrqFinancingMark mark) {
        this.mark = mark;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The month arrives from DatePicker zero-based, and both formatters receive it unchanged.
        RzrqFinancingMark.setEndTime(this.mark, RzrqFinancingMark.accessFormatDate(this.mark, year, month, dayOfMonth));
        RzrqFinancingMark.setEndTimeText(this.mark, RzrqFinancingMark.accessFormatDateDashed(this.mark, year, month, dayOfMonth));
        // The field is filled from the text just stored, so it shows exactly what was saved.
        RzrqFinancingMark.getEndingText(this.mark).setText(RzrqFinancingMark.getEndTimeText(this.mark));
    }
}

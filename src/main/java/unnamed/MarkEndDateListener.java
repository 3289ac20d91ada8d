package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.duliweituo.android.weituo.component.RzrqFinancingMark;

/**
 * Same as the start-date listener, but fills the end-date value and field.
 */
public class MarkEndDateListener implements DatePickerDialog.OnDateSetListener {
    final RzrqFinancingMark mark;

    public MarkEndDateListener(RzrqFinancingMark mark) {
        this.mark = mark;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        RzrqFinancingMark.setEndDate(this.mark, RzrqFinancingMark.formatDateCompactFor(this.mark, year, month, dayOfMonth));
        RzrqFinancingMark.setEndDateText(this.mark, RzrqFinancingMark.formatDateDashedFor(this.mark, year, month, dayOfMonth));
        RzrqFinancingMark.getEndDateEdit(this.mark).setText(RzrqFinancingMark.getEndDateText(this.mark));
    }
}

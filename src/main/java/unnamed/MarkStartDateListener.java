package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.duliweituo.android.weituo.component.RzrqFinancingMark;

/**
 * Stores the picked start date in two forms: a compact value and a dashed value shown in the edit
 * box.
 */
public class MarkStartDateListener implements DatePickerDialog.OnDateSetListener {
    final RzrqFinancingMark mark;

    public MarkStartDateListener(RzrqFinancingMark mark) {
        this.mark = mark;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month is zero-based as DatePicker delivers it; the format helpers receive it unchanged.
        RzrqFinancingMark.setStartDate(this.mark, RzrqFinancingMark.formatDateCompactFor(this.mark, year, month, dayOfMonth));
        RzrqFinancingMark.setStartDateText(this.mark, RzrqFinancingMark.formatDateDashedFor(this.mark, year, month, dayOfMonth));
        RzrqFinancingMark.getStartDateEdit(this.mark).setText(RzrqFinancingMark.getStartDateText(this.mark));
    }
}

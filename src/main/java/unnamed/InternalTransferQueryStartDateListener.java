/*
 * Date picker callback for the start date, in the same pattern as the end date listener. The
 * picked date is formatted, stored on the screen, then read back into the start date field.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.duliweituo.android.weituo.component.DYHInternalTransferQuery;

/**
 * 选择起始日期
 */
public class InternalTransferQueryStartDateListener implements DatePickerDialog.OnDateSetListener {
    final DYHInternalTransferQuery query;

    public InternalTransferQueryStartDateListener(DYHInternalTransferQuery query) {
        this.query = query;
    }

    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based as the picker gives it, and it is passed unchanged to
        // formatDateOf.
        DYHInternalTransferQuery.setStartDate(query, DYHInternalTransferQuery.formatDateOf(query, year, monthOfYear, dayOfMonth));
        DYHInternalTransferQuery.getStartDateEdit(query).setText(DYHInternalTransferQuery.getStartDate(query));

    }
}

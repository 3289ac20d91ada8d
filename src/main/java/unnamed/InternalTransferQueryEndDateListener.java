/*
 * Date picker callback for the query's end date. It formats the chosen date through the screen,
 * stores the result, and shows the stored value in the end date field.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.duliweituo.android.weituo.component.DYHInternalTransferQuery;

/**
 * 选择结束日期。
 *
 * @see InternalTransferQueryStartDateListener
 */
public class InternalTransferQueryEndDateListener implements DatePickerDialog.OnDateSetListener {
    final DYHInternalTransferQuery query;

    public InternalTransferQueryEndDateListener(DYHInternalTransferQuery query) {
        this.query = query;
    }

    /*
     * @see android.app.DatePickerDialog.OnDateSetListener#onDateSet(android.widget.DatePicker, int, int, int)
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The picker gives monthOfYear zero-based, so January is 0, and formatDateOf receives it
        // as it is.
        DYHInternalTransferQuery.setEndDate(query, DYHInternalTransferQuery.formatDateOf(query, year, monthOfYear, dayOfMonth));
        // The field shows the value read back from the screen, so the field and the stored date
        // always match.
        DYHInternalTransferQuery.getEndDateEdit(query).setText(DYHInternalTransferQuery.getEndDate(query));
    }
}

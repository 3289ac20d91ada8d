/*
 * Date picker callback for an RzrqWeituoRecord screen that formats the picked date, stores it as
 * the end date, and shows the stored value in the end-date field.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.duliweituo.android.weituo.component.RzrqWeituoRecord;

public class EndDateSetListener implements DatePickerDialog.OnDateSetListener {

    final RzrqWeituoRecord owner;

    public EndDateSetListener(RzrqWeituoRecord rzqwtqrecord) {
        owner = rzqwtqrecord;
    }

    public void onDateSet(DatePicker datepicker, int i, int j, int k) {
        // j is the picker's zero-based month, and it reaches formatRecordDate unchanged.
        RzrqWeituoRecord.setEndDate(owner, RzrqWeituoRecord.formatRecordDate(owner, i, j, k));
        RzrqWeituoRecord.getEndDateEdit(owner).setText(RzrqWeituoRecord.getEndDate(owner));
    }
}

/*
 * Stores a picked end date on the owner in two forms, a compact one and one for display, and then
 * shows the display form in the end-date field. It mirrors StartDateSetListener2 for the other end
 * of the date range.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.duliweituo.android.weituo.component.KFSJJlscj;

public class EndDateSetListener3 implements DatePickerDialog.OnDateSetListener {
  final KFSJJlscj owner;

  public EndDateSetListener3(KFSJJlscj owner) { this.owner = owner; }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    // DatePicker reports month zero-based, and it is passed unchanged to both of the owner's
    // format helpers.
    KFSJJlscj.setEndDate(owner, KFSJJlscj.formatCompactDateOf(owner, year, month, dayOfMonth));
    KFSJJlscj.setEndDateDisplay(owner, KFSJJlscj.formatDisplayDateOf(owner, year, month,
                                                            dayOfMonth));
    // The stored display value is read back so the field shows exactly what was saved.
    KFSJJlscj.getEndDateEdit(owner).setText(KFSJJlscj.getEndDateDisplay(owner));
  }
}

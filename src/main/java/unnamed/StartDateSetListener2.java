/*
 * Stores a picked start date on the owner as a compact string and a display string, then shows the
 * display string in the start-date field. EndDateSetListener3 does the same for the end of the
 * range.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.duliweituo.android.weituo.component.KFSJJlscj;

public class StartDateSetListener2 implements DatePickerDialog.OnDateSetListener {
  final KFSJJlscj owner;

  public StartDateSetListener2(KFSJJlscj owner) { this.owner = owner; }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    // DatePicker reports month zero-based, and it is passed as-is to the owner's formatters, which
    // receive the same arguments as the end-date listener.
    KFSJJlscj.setStartDate(owner, KFSJJlscj.formatCompactDateOf(owner, year, month, dayOfMonth));
    KFSJJlscj.setStartDateDisplay(owner, KFSJJlscj.formatDisplayDateOf(owner, year, month,
                                                              dayOfMonth));
    KFSJJlscj.getStartDateEdit(owner).setText(KFSJJlscj.getStartDateDisplay(owner));
  }
}

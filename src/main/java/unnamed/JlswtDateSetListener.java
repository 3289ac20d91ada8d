/*
 * Handles the start-date picker for a KFSJJlswt page by storing the picked date on the owner in
 * two formats and showing the dashed form in the start-date field.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.duliweituo.android.weituo.component.KFSJJlswt;

public class JlswtDateSetListener implements DatePickerDialog.OnDateSetListener {
   final KFSJJlswt owner;

   public JlswtDateSetListener(KFSJJlswt holder) {
      this.owner = holder;
   }

   @Override
   public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
      KFSJJlswt.setStartDate(this.owner, KFSJJlswt.formatDateAfterModify(this.owner, year, monthOfYear, dayOfMonth));
      KFSJJlswt.setStartDateText(this.owner, KFSJJlswt.formatDateWithDash(this.owner, year, monthOfYear, dayOfMonth));
      // Reads back the text stored just above, so the field matches the owner's value; it must run
      // after that setter.
      KFSJJlswt.getStartDateEdit(this.owner).setText(KFSJJlswt.getStartDateText(this.owner));
   }
}

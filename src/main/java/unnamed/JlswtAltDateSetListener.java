/*
 * Handles the end-date picker for a KFSJJlswt page by storing the picked date on the owner in two
 * formats and showing the dashed form in the end-date field.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.duliweituo.android.weituo.component.KFSJJlswt;

public class JlswtAltDateSetListener implements DatePickerDialog.OnDateSetListener {
   final KFSJJlswt owner;

   public JlswtAltDateSetListener(KFSJJlswt holder) {
      this.owner = holder;
   }

   @Override
   public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
      KFSJJlswt.setEndDate(this.owner, KFSJJlswt.formatDateAfterModify(this.owner, year, monthOfYear, dayOfMonth));
      KFSJJlswt.setEndDateText(this.owner, KFSJJlswt.formatDateWithDash(this.owner, year, monthOfYear, dayOfMonth));
      // Reads back the text stored just above, so the field shows exactly what the owner holds; it
      // must run after that setter.
      KFSJJlswt.getEndDateEdit(this.owner).setText(KFSJJlswt.getEndDateText(this.owner));
   }
}

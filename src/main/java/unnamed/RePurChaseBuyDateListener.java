/*
 * Takes a date picked for the buy page and stores it on the page twice, once through
 * formatCompactDateOf and once through formatDisplayDateOf. It then copies the display form into
 * the date field, so the field matches the stored value.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseBuyPage;

public class RePurChaseBuyDateListener implements DatePickerDialog.OnDateSetListener {
	public RePurChaseBuyDateListener(RePurChaseBuyPage rePurChaseBuyPage) {
		page = rePurChaseBuyPage;
	}

	/**
	 * month arrives zero-based, as DatePickerDialog reports it, and both formatters receive it
	 * unchanged.
	 */
	public void onDateSet(DatePicker view, int year, int month, int day) {
		String compact = RePurChaseBuyPage.formatCompactDateOf(page, year, month, day);
		RePurChaseBuyPage.setDateText(page, compact);

		String display = RePurChaseBuyPage.formatDisplayDateOf(page, year, month, day);
		RePurChaseBuyPage.setDateDisplay(page, display);

		EditText dateEdit = RePurChaseBuyPage.getDateEdit(page);
		dateEdit.setText(RePurChaseBuyPage.getDateDisplay(page));
	}

	final RePurChaseBuyPage	page;
}

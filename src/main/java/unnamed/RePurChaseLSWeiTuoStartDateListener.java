/*
 * Records a picked start date on the page twice, through formatDate and through formatDateDashed.
 * It then copies the second form into the start-date field, so the field matches the stored
 * values.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseLSWeiTuoPage;

public class RePurChaseLSWeiTuoStartDateListener implements DatePickerDialog.OnDateSetListener {
	public RePurChaseLSWeiTuoStartDateListener(RePurChaseLSWeiTuoPage rePurChaseLSWeiTuoPage) {
		page = rePurChaseLSWeiTuoPage;
	}

	/**
	 * month arrives zero-based, as DatePickerDialog reports it, and both formatters receive it
	 * unchanged.
	 */
	public void onDateSet(DatePicker view, int year, int month, int day) {
		RePurChaseLSWeiTuoPage.setStartDate(page, RePurChaseLSWeiTuoPage.formatDate(page, year, month, day));
		RePurChaseLSWeiTuoPage.setStartDateText(page, RePurChaseLSWeiTuoPage.formatDateDashed(page, year, month, day));
		RePurChaseLSWeiTuoPage.getStartDateEdit(page).setText(RePurChaseLSWeiTuoPage.getStartDateText(page));
	}

	final RePurChaseLSWeiTuoPage	page;
}

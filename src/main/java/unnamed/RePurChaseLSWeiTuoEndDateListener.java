/*
 * Records a picked end date on the page twice, through formatDate and through formatDateDashed. It
 * then copies the second form into the end-date field, so the field matches the stored values.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseLSWeiTuoPage;

public class RePurChaseLSWeiTuoEndDateListener implements DatePickerDialog.OnDateSetListener {
	public RePurChaseLSWeiTuoEndDateListener(RePurChaseLSWeiTuoPage rePurChaseLSWeiTuoPage) {
		page = rePurChaseLSWeiTuoPage;
	}

	/**
	 * month arrives zero-based, as DatePickerDialog reports it, and both formatters receive it
	 * unchanged.
	 */
	public void onDateSet(DatePicker view, int year, int month, int day) {
		RePurChaseLSWeiTuoPage.setEndDate(page, RePurChaseLSWeiTuoPage.formatDate(page, year, month, day));
		RePurChaseLSWeiTuoPage.setEndDateText(page, RePurChaseLSWeiTuoPage.formatDateDashed(page, year, month, day));
		RePurChaseLSWeiTuoPage.getEndDateEdit(page).setText(RePurChaseLSWeiTuoPage.getEndDateText(page));
	}

	final RePurChaseLSWeiTuoPage	page;
}

package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.duliweituo.android.weituo.component.TransactionLSWeiTuoPage;

/**
 * Stores the picked start date on the page in compact and display forms and shows it in the start
 * date field.
 */
public class StartDateSetListener3 implements DatePickerDialog.OnDateSetListener
{
	final TransactionLSWeiTuoPage page;
	
	public StartDateSetListener3(TransactionLSWeiTuoPage page)
	{
		this.page = page;
	}
	
	/**
	 * Called by the DatePickerDialog on the UI thread. The compact value and the display text are
	 * stored first, and the field is filled last.
	 */
	public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
		
		// The month from DatePicker is zero based; the converting getters receive it unchanged.
		TransactionLSWeiTuoPage.setStartDate(page, TransactionLSWeiTuoPage.getCompactDate(page, year, month, dayOfMonth));
		
		TransactionLSWeiTuoPage.setStartDateText(page, TransactionLSWeiTuoPage.getDisplayDate(page, year, month, dayOfMonth));
		
		// The field shows the stored display text, so it must be set before this line runs.
		TransactionLSWeiTuoPage.getStartDateEdit(page).setText(TransactionLSWeiTuoPage.getStartDateText(page));
	}
}

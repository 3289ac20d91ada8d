/*
 * Date picker callback that records the chosen end date on the page in two forms: getCompactDate
 * gives one form and getDisplayDate the other. The display form is then written into the end-date
 * edit field.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.duliweituo.android.weituo.component.TransactionLSWeiTuoPage;

public class EndDateSetListener2 implements DatePickerDialog.OnDateSetListener
{
	final TransactionLSWeiTuoPage page;
	
	public EndDateSetListener2(TransactionLSWeiTuoPage page)
	{
		this.page = page;
	}
	
	/**
	 * month comes from DatePicker zero-based (January is 0) and is passed to both page formatters
	 * unchanged.
	 */
	public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth)
	{
		TransactionLSWeiTuoPage.setEndDate(page, TransactionLSWeiTuoPage.getCompactDate(page, year, month, dayOfMonth));
		
		TransactionLSWeiTuoPage.setEndDateText(page, TransactionLSWeiTuoPage.getDisplayDate(page, year, month, dayOfMonth));
		
		// The field shows the text read back from the page, which is the value just stored by
		// setEndDateText.
		TransactionLSWeiTuoPage.getEndDateEdit(page).setText(TransactionLSWeiTuoPage.getEndDateText(page));
	}
}

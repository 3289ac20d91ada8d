/*
 * Puts the given value into one input and then moves focus to the password input, first with
 * requestFocus and then with WeituoHost.focusInput.
 */
package unnamed;

import android.widget.EditText;

import com.evtanix.duliweituo.android.weituo.component.WeituoHost;

public class FillFieldsRunnable implements Runnable
{
	final WeituoHost host;
	private final EditText input;
	private final String value;
	private final EditText passwordInput;
	public FillFieldsRunnable(WeituoHost popSource,EditText popSource_1,String popSource_2,EditText popSource_3)
	{
		host= popSource;
		input= popSource_1;
		value= popSource_2;
		passwordInput= popSource_3;
	}

	@Override
	public void run()
	{
		input.setText(value);
		passwordInput.requestFocus();
		WeituoHost.focusInput(host,passwordInput);
		// Ticks the save-password box; FocusFieldRunnable does the opposite and clears it.
		WeituoHost.getSavePasswordCheck(host).setChecked(true);
	}
}

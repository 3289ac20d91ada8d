/*
 * Moves focus to one input with requestFocus and WeituoHost.focusInput, then unticks the host's
 * save-password checkbox, the reverse of FillFieldsRunnable.
 */
package unnamed;

import android.widget.EditText;

import com.evtanix.duliweituo.android.weituo.component.WeituoHost;

public class FocusFieldRunnable implements Runnable
{
	final WeituoHost host;
	private final EditText input;
	public FocusFieldRunnable(WeituoHost popSource,EditText popSource_1)
	{
		host= popSource;
		input= popSource_1;
	}

	@Override
	public void run()
	{
		input.requestFocus();
		WeituoHost.focusInput(host,input);
		WeituoHost.getSavePasswordCheck(host).setChecked(false);
	}
}

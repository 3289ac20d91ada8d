package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.duliweituo.android.weituo.component.WeituoHost;

/**
 * Hides the soft keyboard for a given view when posted to run later.
 */
public class HideKeyboardRunnable5 implements Runnable
{
	final WeituoHost host;
	private final View view;
	public HideKeyboardRunnable5(WeituoHost popSource,View popSource_1)
	{
		host= popSource;
		view= popSource_1;
	}

	/**
	 * The view must be attached when this runs: a detached view has no window token to hide the
	 * keyboard for.
	 */
	@Override
	public void run()
	{
		((InputMethodManager)host.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(),2);
	}
}

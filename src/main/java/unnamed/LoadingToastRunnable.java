/*
 * Runnable that shows a toast on the page's context with the StringIds.pageToastMessage string,
 * passing 4000 as the duration argument.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.TransactionLSWeiTuoPage;

public class LoadingToastRunnable implements Runnable
{
	final TransactionLSWeiTuoPage page;
	
	public LoadingToastRunnable(TransactionLSWeiTuoPage page)
	{
		this.page = page;
	}
	
	public void run()
	{
		Toast.makeText(page.getContext(), page.getResources().getString(StringIds.pageToastMessage), 4000).show();
	}
}

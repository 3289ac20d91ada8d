/*
 * Shows the prompt string resource as a toast over the order page. It creates a view, so post it
 * to the UI thread rather than calling it from a worker thread.
 */
package unnamed;

import android.content.res.Resources;
import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseOrderPage;

public class RePurChaseOrderToastRunnable implements Runnable {
	public RePurChaseOrderToastRunnable(RePurChaseOrderPage rePurChaseOrderPage) {
		page = rePurChaseOrderPage;
	}

	public void run() {
		Resources resources = page.getResources();
		String text = resources.getString(StringRes.promptText);
		Toast.makeText(page.getContext(), text, 4000).show();
	}

	final RePurChaseOrderPage	page;
}

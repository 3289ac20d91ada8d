/*
 * Runnable that calls notifyDataSetChanged on the adapter returned by
 * CurdayWeituoLayout.getAdapter for its layout.
 */
package unnamed;

import com.evtanix.ui.component.CurdayWeituoLayout;

public class CurdayAdapterRefresher implements Runnable {

	final CurdayWeituoLayout layout;

	public CurdayAdapterRefresher(CurdayWeituoLayout curdayWeituoLayout) {
		layout = curdayWeituoLayout;
	}

	public void run() {
		CurdayWeituoLayout.getAdapter(layout).notifyDataSetChanged();
	}
}

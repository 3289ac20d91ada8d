/*
 * Runnable that shows the no-data tip string as a toast on the KFSJJccjj screen; post it so the
 * toast is made on the UI thread.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.KFSJJccjj;

public class ShowNoDataToast implements Runnable{

	final KFSJJccjj host;

	public ShowNoDataToast(KFSJJccjj host){
		this.host = host;
	}
	
	@Override
	public void run() {
		Toast.makeText(host.getContext(), host.getResources().getString(StringRes.noDataTip),
				4000).show();
	}

}

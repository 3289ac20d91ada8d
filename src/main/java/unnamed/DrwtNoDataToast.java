/*
 * Runnable that shows a fixed text toast on the KFSJJdrwt screen's context; post it so the toast
 * is made on the UI thread.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.KFSJJdrwt;

public class DrwtNoDataToast implements Runnable{

	final KFSJJdrwt host;

	public DrwtNoDataToast(KFSJJdrwt host){
		this.host = host;
	}
	
	@Override
	public void run() {
		Toast.makeText(host.getContext(), "没有委托信息",
				4000).show();
	}

}

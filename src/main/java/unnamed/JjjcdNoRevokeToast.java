/*
 * Runnable that shows a fixed text toast on the KFSJJjjcd screen's context; post it so the toast
 * is made on the UI thread.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjcd;

public class JjjcdNoRevokeToast implements Runnable{

	final KFSJJjjcd host;

	public JjjcdNoRevokeToast(KFSJJjjcd host){
		this.host = host;
	}
	
	@Override
	public void run() {
		Toast.makeText(host.getContext(), "没有撤单信息",
				4000).show();
	}

}

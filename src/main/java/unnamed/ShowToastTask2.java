/*
 * Runnable that shows a toast with whatever message the owner holds when it runs, not when it is
 * created.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjxxcx;

public class ShowToastTask2 implements Runnable{
	
	final KFSJJjjxxcx owner;
	
    // Constructor
    public ShowToastTask2(KFSJJjjxxcx fund) {
        this.owner = fund;
    }
    
	@Override
	public void run() {
		Toast.makeText(this.owner.getContext(), KFSJJjjxxcx.getMessage(owner), 4000).show();
	}
}

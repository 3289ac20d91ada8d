/*
 * Hooks the app frame up to a communication service once binding succeeds. It stores the service
 * on the frame and the gateway, registers the listeners and then calls connect().
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evtanix.app.AndroidAppFrame;

public class AppServiceConnection2 implements ServiceConnection {

	final AndroidAppFrame frame;

	public AppServiceConnection2(AndroidAppFrame _frame) {
		frame = _frame;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		// A null binder is ignored. Any other binder must be a ServiceBinder, or the cast throws
		// ClassCastException.
		if (service != null) {
			AndroidAppFrame.setCommunicationService(frame, ((ServiceBinder) service).getService());
			// The connection-manager listeners are registered only when its instance exists. The
			// service steps below run either way.
			if(ConnectionManager.getInstance()!=null){
				ConnectionManager.getInstance().registerStatusListener();
				ConnectionManager.getInstance().registerNetListener();
			}
			AppGateway.setCommunicationService(AndroidAppFrame.getCommunicationService(frame));
			AndroidAppFrame.getCommunicationService(frame).registerListener(frame.frameHelper);
			AndroidAppFrame.getCommunicationService(frame).connect();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		
	}
}

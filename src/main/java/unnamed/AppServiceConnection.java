/*
 * Completes the wiring that AppFrame.start begins. Once the communication service binds, this
 * connection stores the service on the frame and registers packet and state listeners if a session
 * controller exists. It then hands the service to RequestSender, sets the session state and
 * subscribes the frame's stock sync manager as a user listener.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class AppServiceConnection implements ServiceConnection{
	final AppFrame frame;

	AppServiceConnection(AppFrame appFrame){
		frame = appFrame;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		if (service != null){
			frame.service = ((ServiceBinder) service).getService();
			
			//registerPacketListener
			if(PacketSessionController.getInstance() != null){
				PacketSessionController.getInstance().registerPacketListener();
				PacketSessionController.getInstance().registerStateListener();
			}
			
			RequestSender.setService(frame.service);
			// Hexin.onStart tells the service that the app is in front only when the service already
			// exists; the one that Hexin's own start creates comes after it and would keep state 3
			// (app stopped), which hides every FloatingToast of the app. So the state is set here.
			frame.service.updateSessionState("Hexin", 1);
			
			// Relies on frame.stockSync, which init creates before start binds the service.
			frame.service.dispatchMessage(frame.stockSync);
			
			frame.stockSync.registerListener();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

	}

}

/*
 * Tracks the communication service binding. On connect, the binder is wrapped through
 * ShutdownServiceStub.asInterface, stored on Hexin and, when not null, registered with AppGateway
 * as its callback. On disconnect, Hexin's reference is set to null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evtanix.plat.android.gpad.Hexin;

public class HexinServiceConnection2 implements ServiceConnection {
    final Hexin hexin;

    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Hexin.setCommService(hexin, ShutdownServiceStub.asInterface(iBinder));
        if (Hexin.getCommService(hexin) != null) {
            AppGateway.setCallback(Hexin.getCommService(hexin));
        }
    }

    public void onServiceDisconnected(ComponentName componentName) {
        Hexin.setCommService(hexin, null);
    }

    public HexinServiceConnection2(Hexin hexin) {
        this.hexin = hexin;
    }
}

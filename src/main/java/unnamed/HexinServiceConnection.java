/*
 * Binds the activity to a remote service. On connect it wraps the binder, stores it on the
 * activity, hands it to RequestSender and refreshes login info. On disconnect it clears the stored
 * reference.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evtanix.duliweituo.plat.android.Hexin;

public class HexinServiceConnection implements ServiceConnection {

    public HexinServiceConnection(Hexin activity) {
        super();
        this.hexin = activity;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        Hexin.setRemoteService(this.hexin, RemoteServiceStub.asInterface(service));
        // A null interface from asInterface skips both the RequestSender binding and the login
        // refresh.
        if (Hexin.getRemoteService(this.hexin) != null) {
            RequestSender.bind(Hexin.getRemoteService(this.hexin));
            Hexin.refreshLoginInfo(this.hexin);
        }
    }

    public void onServiceDisconnected(ComponentName name) {
        Hexin.setRemoteService(this.hexin, (IRemoteService) null);
    }

    final Hexin hexin;
}

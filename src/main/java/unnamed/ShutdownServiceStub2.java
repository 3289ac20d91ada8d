/*
 * Binder stub for IShutdownService: the constructor registers this object under the interface
 * descriptor, and onTransact turns code 1 into a shutdown call whose boolean is written back as an
 * int.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ShutdownServiceStub2 extends Binder
        implements IShutdownService {
    public ShutdownServiceStub2() {
        // Registering here lets queryLocalInterface with this descriptor return the object itself
        // inside the same process.
        attachInterface(this, "com.evtanix.android.remoteconnect.aidl.IShutdownService");
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface("com.evtanix.android.remoteconnect.aidl.IShutdownService");
                boolean result = shutdown();
                reply.writeNoException();
                // true is sent as 1 and false as 0.
                reply.writeInt(result ? 1 : 0);
                return true;
            case 1598968902:
                reply.writeString("com.evtanix.android.remoteconnect.aidl.IShutdownService");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}

/*
 * Binder stub for the IShutdownService interface that answers isAvailable calls arriving through
 * onTransact.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ShutdownServiceStub extends Binder implements IRemoteCheck {
    /**
     * A null binder gives null. A binder in this process returns its local implementation, and any
     * other is wrapped in ShutdownServiceProxy.
     */
    public static IRemoteCheck asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("com.evtanix.android.remoteconnect.aidl.IShutdownService");
        if (iin != null && (iin instanceof IRemoteCheck)) {
            return (IRemoteCheck) iin;
        }
        return new ShutdownServiceProxy(obj);
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                // Transaction 1 checks the interface token and calls isAvailable. It then writes
                // no exception, followed by 1 for true or 0 for false.
                data.enforceInterface("com.evtanix.android.remoteconnect.aidl.IShutdownService");
                boolean _result = isAvailable();
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            // 1598968902 is Binder's INTERFACE_TRANSACTION, answered with the descriptor string.
            case 1598968902:
                reply.writeString("com.evtanix.android.remoteconnect.aidl.IShutdownService");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}

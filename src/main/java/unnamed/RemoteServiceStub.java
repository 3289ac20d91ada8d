/*
 * Service side of IRemoteService: subclasses supply setValue, getValue and getLabel, and
 * onTransact decodes incoming parcels into those calls. asInterface hands callers the object
 * directly when the binder holds a local IRemoteService under the same descriptor, and wraps it in
 * a RemoteServiceProxy otherwise.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceStub extends Binder
        implements IRemoteService {

    /**
     * 获取实例
     * @param paramIBinder binder
     * @return 远程服务实例
     */
    public static IRemoteService asInterface(IBinder paramIBinder) {
        // A null binder yields null rather than a proxy.
        if (paramIBinder == null)
            return null;
        IInterface local = paramIBinder.queryLocalInterface("com.evtanix.android.remoteconnect.aidl.mIservice");
        if ((local != null) && ((local instanceof IRemoteService))) {
            return (IRemoteService) local;
        }
        return new RemoteServiceProxy(paramIBinder);
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            default:
                return super.onTransact(code, data, reply, flags);
            // This code is answered with the descriptor alone, without checking a token.
            case 1598968902:
                reply.writeString("com.evtanix.android.remoteconnect.aidl.mIservice");
                return true;
            case 1:
                // enforceInterface rejects parcels whose token differs from the descriptor before
                // any argument is read.
                data.enforceInterface("com.evtanix.android.remoteconnect.aidl.mIservice");
                setValue(data.readString());
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("com.evtanix.android.remoteconnect.aidl.mIservice");
                String val = getValue();
                // The no-exception marker goes before the string, matching the proxy's
                // readException followed by readString.
                reply.writeNoException();
                reply.writeString(val);
                return true;
            case 3:
                data.enforceInterface("com.evtanix.android.remoteconnect.aidl.mIservice");
                String label = getLabel();
                reply.writeNoException();
                reply.writeString(label);
                return true;
        }
    }
}

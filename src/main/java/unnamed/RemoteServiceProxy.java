/*
 * Client side of the IRemoteService Binder interface: each call packs its arguments into a Parcel
 * headed by the interface token, sends it through transact with a fixed code (1 setValue, 2
 * getValue, 3 getLabel, matching RemoteServiceStub's dispatch), and reads the reply. Both parcels
 * come from the shared pool and are recycled in finally, even when the call throws.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class RemoteServiceProxy
        implements IRemoteService {
    private IBinder remote;

    RemoteServiceProxy(IBinder paramIBinder) {
        this.remote = paramIBinder;
    }

    public String getValue()
            throws RemoteException {
        Parcel before=Parcel.obtain();
        Parcel after = Parcel.obtain();
        try {
            before.writeInterfaceToken("com.evtanix.android.remoteconnect.aidl.mIservice");
            // Flag 0 makes the call wait for the reply; readException then rethrows any exception
            // the service wrote before the result is read.
            this.remote.transact(2, before, after, 0);
            after.readException();
            String value = after.readString();
            return value;

        } finally {
            after.recycle();
            before.recycle();

        }
    }

    public void setValue(String paramString)
            throws RemoteException {
        Parcel before=Parcel.obtain();
        Parcel after = Parcel.obtain();
        try {
            before.writeInterfaceToken("com.evtanix.android.remoteconnect.aidl.mIservice");
            // The string follows the token in the same order the stub reads it.
            before.writeString(paramString);
            this.remote.transact(1, before, after, 0);
            after.readException();
            return;

        } finally {
            after.recycle();
            before.recycle();
        }

    }

    public IBinder asBinder() {
        return this.remote;
    }

    public String getLabel()
            throws RemoteException {
        Parcel before=Parcel.obtain();
        Parcel after = Parcel.obtain();
        try {
            before.writeInterfaceToken("com.evtanix.android.remoteconnect.aidl.mIservice");
            this.remote.transact(3, before, after, 0);
            after.readException();
            String value = after.readString();
            return value;
        } finally {
            after.recycle();
            before.recycle();
        }
    }
}

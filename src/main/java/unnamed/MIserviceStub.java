/*
 * Server side of the mIservice Binder interface. Subclasses supply setValue, getValue and getInfo,
 * and onTransact unmarshals incoming calls onto them. Code 1 reads a string into setValue, and
 * codes 2 and 3 write getValue or getInfo back after writeNoException. Each of the three first
 * checks the interface descriptor with enforceInterface. Binder's INTERFACE_TRANSACTION
 * (1598968902) is answered with the descriptor, and unknown codes go to Binder.onTransact.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.evtanix.android.remoteconnect.aidl.mIservice;

public abstract class MIserviceStub extends Binder implements mIservice {

    public MIserviceStub() {
        // attachInterface lets queryLocalInterface with this descriptor return this object, so
        // callers in the same process call it directly without parceling.
        attachInterface(this, "com.evtanix.android.remoteconnect.aidl.mIservice");
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int i1)
            throws RemoteException {
        // Starts true so each handled code reports the transaction as consumed; only the default
        // branch takes Binder's own answer.
        boolean flag = true;
        switch (i) {
            default:
                flag = super.onTransact(i, parcel, parcel1, i1);
                break;

            case 1598968902:
                parcel1.writeString("com.evtanix.android.remoteconnect.aidl.mIservice");
                break;

            case 1: // '\001'
                parcel.enforceInterface("com.evtanix.android.remoteconnect.aidl.mIservice");
                setValue(parcel.readString());
                parcel1.writeNoException();
                break;

            case 2: // '\002'
                parcel.enforceInterface("com.evtanix.android.remoteconnect.aidl.mIservice");
                String s = getValue();
                parcel1.writeNoException();
                parcel1.writeString(s);
                break;

            case 3: // '\003'
                parcel.enforceInterface("com.evtanix.android.remoteconnect.aidl.mIservice");
                String s1 = getInfo();
                parcel1.writeNoException();
                parcel1.writeString(s1);
                break;
        }
        return flag;
    }
}

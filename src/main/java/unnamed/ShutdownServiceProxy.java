/*
 * Client-side Binder proxy: isAvailable sends transaction 1 with the service's interface token and
 * maps the returned int, with 0 giving false and any other value true.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ShutdownServiceProxy implements IRemoteCheck {
	private IBinder remote;

	ShutdownServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	public boolean isAvailable() throws RemoteException {
		boolean res = true;
		Parcel parcel0 = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();

		int result;
		try {
			parcel0.writeInterfaceToken("com.evtanix.android.remoteconnect.aidl.IShutdownService");

			this.remote.transact(1, parcel0, parcel1, 0);
			// Rethrows an exception reported by the remote side before the int is read; the
			// finally block still recycles both parcels.
			parcel1.readException();
			result = parcel1.readInt();
			if (result == 0) {
				return res = false;
			}

		} finally {
			parcel1.recycle();
			parcel0.recycle();
		}
		return res;
	}

	public IBinder asBinder() {

		return this.remote;

	}
}

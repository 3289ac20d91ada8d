/*
 * Declares a Binder interface with a string setter, a getter and a label query, each able to throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IRemoteService extends IInterface {
    public abstract void setValue(String paramString)
            throws RemoteException;

    public abstract String getValue()
            throws RemoteException;

    public abstract String getLabel()
            throws RemoteException;
}

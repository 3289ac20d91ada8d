/*
 * Binder interface with one availability query; because it is remote, each call may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

// 远程接口，供客户端调用
public interface IRemoteCheck extends IInterface {

    public boolean isAvailable() throws RemoteException;

}

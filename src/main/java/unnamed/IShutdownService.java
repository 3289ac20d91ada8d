/*
 * Declares a Binder interface whose single call requests a shutdown and returns a boolean.
 */
package unnamed;

import android.os.IInterface;

public abstract interface IShutdownService extends IInterface {
    public abstract boolean shutdown();
}

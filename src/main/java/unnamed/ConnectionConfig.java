package unnamed;

import com.evtanix.net.ServerManager;

/**
 * Contract for a connection's session, server manager, network type, encryption check and keys.
 */
public abstract interface ConnectionConfig
{
    public abstract Session createSession();

    public abstract int getNetworkType();

    public abstract ServerManager createServerManager();

    public abstract boolean isValidPackage(int start, int end);

    public abstract byte[] getKey();

    public abstract byte[] getPublicKey();
}

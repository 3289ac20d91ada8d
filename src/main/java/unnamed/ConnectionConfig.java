package unnamed;

import com.evtanix.net.ServerManager;

/**
 * Contract for a connection's session, server manager and raw request and response bytes.
 */
public abstract interface ConnectionConfig
{
    public abstract Session getProtocolHandler();

    public abstract int getSessionId();

    public abstract ServerManager getServerManager();

    public abstract boolean checkRange(int start, int end);

    public abstract byte[] getRequestBytes();

    public abstract byte[] getResponseBytes();
}

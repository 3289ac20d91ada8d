package unnamed;

import android.os.Binder;

import com.evtanix.net.CommunicationService;

/**
 * Lets a bound client reach the running service instance directly.
 */
public class ServiceBinder extends Binder
{
    final CommunicationService service;

    public ServiceBinder(CommunicationService service)
    {
        this.service = service;
    }

    public CommunicationService getService()
    {
        return this.service;
    }
}

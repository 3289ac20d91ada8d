package unnamed;

import android.app.Service;
import android.os.Binder;

/**
 * Lets a bound client reach the running service instance directly; the quotes app's and the
 * trading app's CommunicationService both return one, and each client gets its own type back.
 */
public class ServiceBinder extends Binder
{
    final Service service;

    public ServiceBinder(Service service)
    {
        this.service = service;
    }

    @SuppressWarnings("unchecked")
    public <S extends Service> S getService()
    {
        return (S) this.service;
    }
}

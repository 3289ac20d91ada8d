/*
 * Logs that the service is running and posts the service's own runnable to its handler to run
 * after 10000 milliseconds.
 */
package unnamed;

import com.evtanix.net.CommunicationService;

public class StartupRunnable
        implements Runnable
{
    final CommunicationService service;

    public StartupRunnable(CommunicationService service)
    {
        this.service = service;
    }

    public void run()
    {
        Logger2.info("CommunicationService", "CommunicationService is running!");
        CommunicationService.getHandler(this.service).postDelayed(CommunicationService.getRunnable(this.service), 10000L);
    }
}

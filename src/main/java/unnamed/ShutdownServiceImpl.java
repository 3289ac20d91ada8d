/*
 * Implements the shutdown call by finishing the activity that ShutdownService.getHexin returns for
 * the given service, or else the current session's activity; it returns false in each case.
 */
package unnamed;

import com.evtanix.duliweituo.android.remoteconnect.aidl.ShutdownService;

public class ShutdownServiceImpl extends ShutdownServiceStub2 {
    final ShutdownService service;

    public ShutdownServiceImpl(ShutdownService paramShutdownService) {
        this.service = paramShutdownService;
    }

    public boolean shutdown() {
        System.out.println("ShutdownService_closeDLWT1"
                + ShutdownService.getHexin(this.service)
                + this);
        // With neither that activity nor a session activity present, nothing is finished.
        if (ShutdownService.getHexin(this.service) != null) {
            System.out.println("ShutdownService_closeDLWT2");
            ShutdownService.getHexin(this.service).finish();
        } else if ((RequestSender.getSession() != null)
                && (RequestSender.getSession().getActivity() != null)) {
            RequestSender.getSession().getActivity().finish();
        }
        return false;
    }
}

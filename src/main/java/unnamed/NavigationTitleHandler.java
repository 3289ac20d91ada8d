/*
 * Sets the navigation bar's username text when message 0 arrives, choosing by the session's user
 * kind. A test user sees the login string, and a zhuanqu user sees the zhuanqu title. Anyone else
 * sees the String from message.obj, shortened by the host's abbreviateName. Nothing happens when
 * the host has no username view or the code is not 0.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.HQNavigationBarHolder;

public class NavigationTitleHandler extends Handler {

    final HQNavigationBarHolder host;

    public NavigationTitleHandler(HQNavigationBarHolder holder) {
        host = holder;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                UserInfo dr = AppGateway.getSession();
                if (HQNavigationBarHolder.getUsernameView(host) != null) {

                    if (dr.isTestUser()) {
                        HQNavigationBarHolder.getUsernameView(host).setText(R.string.login);
                    } else if (dr.isZhuanquUser()) {
                        HQNavigationBarHolder.getUsernameView(host).setText(host.getContext().getString(R.string.my_zhuanqu_title));
                    } else {
                        String label = HQNavigationBarHolder.abbreviateName(host, (String) message.obj);
                        HQNavigationBarHolder.getUsernameView(host).setText(label);
                    }
                }
        }
    }
}

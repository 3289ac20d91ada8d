/*
 * Handler that updates the navigation bar title. A what-1 message carries the new title in its
 * data Bundle under "title", and it is written into the navi_title text view inside the bar's
 * title layout. The default Handler constructor binds it to the looper of the thread that builds
 * it, and other what values are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.evtanix.duliweituo.android.view.SimpleNaviBar;

public class NaviTitleHandler extends Handler {
    final SimpleNaviBar navBar;

    public NaviTitleHandler(SimpleNaviBar snaviBar) {
        super();
        navBar = snaviBar;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;

            case 1:
                // A missing "title" key yields null, which TextView.setText shows as empty text.
                String title = msg.getData().getString("title");
                TextView titleView = (TextView) SimpleNaviBar.getTitleBar(navBar).findViewById(
                        ResourceId.navi_title);
                titleView.setText(title);
                break;
        }
    }
}

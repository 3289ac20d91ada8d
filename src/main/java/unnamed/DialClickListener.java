/*
 * Starts a phone call when the view is clicked, using the phone string resource as the call URI
 * and the activity held by the given ProductIntroduce.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.evtanix.duliweituo.android.common.component.ProductIntroduce;

/**
 * 拨打电话
 */
public class DialClickListener implements OnClickListener {
    final ProductIntroduce introduce;

    public DialClickListener(ProductIntroduce paramProductIntroduce) {
        this.introduce = paramProductIntroduce;
    }

    public void onClick(View paramView) {
        String str = this.introduce.getResources().getString(StringRes.phone);
        if (str != null) {
            // The whole string is parsed as the URI, so it must carry its own scheme to name a
            // call target.
            Intent localIntent = new Intent("android.intent.action.CALL", Uri.parse(str));
            // Nothing is started when no activity is available.
            if (ProductIntroduce.getActivity(this.introduce) != null) {
                ProductIntroduce.getActivity(this.introduce).startActivity(localIntent);
            }
        }
    }
}

/*
 * Opens the website string resource in a viewer when the view is clicked, starting the intent
 * through the activity held by the given ProductIntroduce.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.evtanix.duliweituo.android.common.component.ProductIntroduce;

/**
 * 打开网页
 */
public class OpenUrlClickListener implements OnClickListener {
    final ProductIntroduce introduce;

    public OpenUrlClickListener(ProductIntroduce paramProductIntroduce) {
        this.introduce = paramProductIntroduce;
    }

    public void onClick(View paramView) {
        String str = this.introduce.getResources().getString(StringRes.website);
        if (str != null) {
            // The whole string is parsed as the URI, so it must include its scheme for a viewer to
            // be found.
            Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(str));
            // Nothing is started when no activity is available.
            if (ProductIntroduce.getActivity(this.introduce) != null) {
                ProductIntroduce.getActivity(this.introduce).startActivity(localIntent);
            }
        }
    }
}

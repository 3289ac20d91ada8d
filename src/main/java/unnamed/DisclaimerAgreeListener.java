/*
 * Dialog button handler that records in preferences that the disclaimer was accepted, then chooses
 * the next startup step from the remotewt string resource.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.plat.android.gpad.LogoActivity;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

public class DisclaimerAgreeListener implements DialogInterface.OnClickListener {
    final LogoActivity activity;

    public DisclaimerAgreeListener(LogoActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)  {
        activity.putPrefBoolean("has_agree_disclaimer", true);
        // The value "0" continues through goNext2 and "1" calls launchDlwt. Any other value still
        // stores the agreement but does nothing more.
        if ("0".equals(activity.getResources().getString(R.string.remotewt)))
            activity.goNext2();
        else if ("1".equals(activity.getResources().getString(R.string.remotewt)))
            LogoActivity.launchDlwt(activity, activity);
    }
}

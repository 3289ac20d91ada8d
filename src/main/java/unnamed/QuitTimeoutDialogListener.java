/*
 * Applies a choice from the auto-quit timeout dialog: option 0 means 15 minutes, 1 means 30 and 2
 * means -1 (stay logged in). It updates the row's summary text, stores the minutes in shared
 * preferences and records the option in SystemConfig. The dialog is dismissed in every case.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.SystemConfig;

public class QuitTimeoutDialogListener implements DialogInterface.OnClickListener
{
    public QuitTimeoutDialogListener(final SystemConfig config, final View view) {
        super();
        this.config = config;
        this.view = view;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final TextView textView = (TextView)view.findViewById(IdRes.configSummary);
        // If the row has no summary view, nothing is stored and only the dismissal happens. An
        // unexpected option index stores -1 and leaves the text unchanged.
        if (textView != null) {
            int timeout = -1;
            switch (which) {
                default:
                    timeout = -1;
                    break;
                case 0:
                    timeout = 15;
                    textView.setText("登录交易15分钟后自动退出交易帐号");
                    break;
                case 1:
                    timeout = 30;
                    textView.setText("登录交易30分钟后自动退出交易帐号");
                    break;
                case 2:
                    timeout = -1;
                    textView.setText("始终登录");
                    break;
            }
            SharedPrefsUtil.putInt(config.getContext(), "_sp_quitweituo_timeout", "quitweituo_timeout", timeout);
            SystemConfig.setSelectedOption(config, which);
        }
        dialog.dismiss();
    }
    
    final SystemConfig config;
    private final View view;
}

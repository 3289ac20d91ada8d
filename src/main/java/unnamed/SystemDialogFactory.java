/*
 * Builds the app's system alert dialogs from a SessionInfo status code; createDialog maps four
 * status values to private builders and returns null for any other. Each builder uses the context
 * given at construction and attaches a click listener that holds this factory. The exit and
 * sign-in listeners post Messages through the shared handler field, which they read directly.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

public class SystemDialogFactory {

    private Context context;

    private String tag = "AndroidCreateSystemDialog";

    /**
     * Package-private so the button listeners can post to it: the exit listener sends what 7 and
     * the sign-in listener what 8.
     */
    Handler handler;

    public SystemDialogFactory(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * 创建“确认退出”的对话框
     */
    private Dialog createExitDialog2() {
        Log.d(tag, "createExitDialog()");
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(R.string.notice);
        builder.setMessage(R.string.exit_dialog_info);
        // OK posts what 7 through the handler; Cancel has no listener, so it only dismisses.
        builder.setPositiveButton(R.string.button_ok, new ExitClickListener2(this));
        builder.setNegativeButton(R.string.button_cancel, null);

        // Each builder returns the dialog without showing it, leaving that to the caller.
        return builder.create();
    }

    /**
     * 创建委托提示的对话框
     */
    private Dialog createWeiTuoSignInDialog(String message, String content) {
        Log.e(tag, "createGoToWeiTuoSignInDialog()");
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(message);
        builder.setMessage(content);
        // The single neutral button posts what 8; the title and body come straight from the
        // SessionInfo.
        builder.setNeutralButton(R.string.button_ok, new WeiTuoSignInClickListener(this));
        return builder.create();
    }

    /**
     * 创建“重新连接”的对话框
     */
    private Dialog createRetryConnectDialog2() {
        Log.d(tag, "createRetryConnectDialog()");
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(R.string.network_retry_title);
        builder.setMessage(R.string.network_retry_message);
        // RetryClickListener2.onClick is empty, so both buttons only dismiss the dialog.
        builder.setPositiveButton(R.string.network_retry_btn, new RetryClickListener2(this));
        builder.setNegativeButton(R.string.network_retry_cancel_btn, null);

        return builder.create();
    }

    /**
     * 创建“超时重试”的对话框
     */
    private Dialog createTimeoutRetryDialog() {
        Log.d(tag, "createRetryConnectDialog()");
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(R.string.network_time_out_retry_title);
        builder.setMessage(R.string.network_time_out_retry_message);
        // TimeoutRetryClickListener.onClick is empty as well, so either button only dismisses.
        builder.setPositiveButton(R.string.network_time_out_retry_btn, new TimeoutRetryClickListener(this));
        builder.setNegativeButton(R.string.network_time_out_retry_cancel_btn, null);

        return builder.create();
    }

    /**
     * 根据 DialogId 创建相应的对话框
     * 
     * @param sessionInfo 对话框信息
     * @return 对话框
     */
    public Dialog createDialog(SessionInfo sessionInfo) {
        Log.e(tag, "Enter into createDialog");
        Dialog dialog = null;
        int status = sessionInfo.getStatus();
        Log.e(tag, "dialogInfo.getDialogId() " + sessionInfo.getStatus());
        // 2621 gives the sign-in notice, 2284 the timeout retry, 2281 the exit confirmation and
        // 2283 the reconnect prompt; any other status returns null, which callers must handle.
        switch (status) {
	        case 2621:
	            dialog = createWeiTuoSignInDialog(sessionInfo.getMessage(), sessionInfo.getDetail());
	            break;
	        case 2284:
	            dialog = createTimeoutRetryDialog();
	            break;
	        case 2281:
	            dialog = createExitDialog2();
	            break;
	        case 2283:
	            dialog = createRetryConnectDialog2();
	            break;
        }

        return dialog;
    }
}

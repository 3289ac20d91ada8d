/*
 * Keeps one shared dialog controller that, when built, copies the handler, activity and five
 * dialog strings from the current RequestSender session. release stops the callback's upgrade and
 * clears the shared instance, so the next getInstance builds a new controller from whatever
 * session exists then; reset does the same through release.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import java.util.Timer;

/**
 * 对话框控制（单例）
 */
public class DialogController implements DialogInterface.OnCancelListener, PacketReceiver,
        Reloadable {
    private static DialogController instance; // 实例引用
    private boolean cancelled = false;
    private int timeoutMs = 20000;
    private UpdateManager callback = new UpdateManager();
    private Handler handler; // 消息处理器
    private Activity activity; // 活动窗体
    private String title; // 标题文本
    private String message; // 消息文本
    private String confirmText; // 确认按钮文本
    private String negativeText; // 否定按钮文本
    private String neutralText; // 中性按钮文本
    private Timer timer = new Timer();

    private DialogController() {
        AppWindow appWindow = RequestSender.getSession();
        // With no session, the handler, activity and all dialog strings stay null.
        if (appWindow != null) {
            handler = appWindow.getHandler();
            activity = appWindow.getActivity();
            title = activity.getString(StringRes.title);
            message = activity.getString(StringRes.message);
            confirmText = activity.getString(StringRes.confirm);
            negativeText = activity.getString(StringRes.negative);
            neutralText = activity.getString(StringRes.neutral);
        }
    }

    public static DialogController getInstance() {
        if (instance == null) {
            instance = new DialogController();
        }
        return instance;
    }

    public void request() {
    }

    public void receive(PacketInfo paramAccessResponse) {
    }

    /**
     * A null callback is accepted; release checks for it before stopping the upgrade.
     */
    public void setCallback(UpdateManager callback) {
        this.callback = callback;
    }

    public UpdateManager getCallback() {
        return this.callback;
    }

    // 释放引用
    public void release() {
        if (callback != null)
            this.callback.stopUpgrade();
        instance = null;
    }

    @Override
    public void reset() {
        release();
    }

    public void onCancel(DialogInterface paramDialogInterface) {
        this.cancelled = false;
        // A cancelled Timer cannot schedule further tasks, so this timer is unusable after the
        // first cancel.
        this.timer.cancel();
    }
}

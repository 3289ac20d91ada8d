/*
 * Base for screen managers that turn UI requests into Message objects posted to a shared Handler,
 * each tagged with a fixed what-code (8, 12, 13, 15 or 23) that the handler's owner must
 * recognise. Subclasses supply the controller and init(), and network replies reach that
 * controller through dispatch(). Extras travel either in msg.obj or in a Bundle under a fixed
 * string key, so sender and handler must agree on both the code and the key.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * ui管理基类
 */
public abstract class BaseUiManager {

    protected Activity activity;
    protected Handler handler;
    public BaseUiManager(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    abstract
    public BaseController getController();

    /**
     * The cancel listener rides in msg.obj and the body text in the message's Bundle, and the
     * handler receives both under code 13.
     */
    public void showProgress(DialogInterface.OnCancelListener listener, String title, String body) {
        Message msg = new Message();
        msg.obj = listener;
        Bundle bundle = new Bundle();
        bundle.putString("progressDialigBody", body);
        msg.setData(bundle);
        msg.what = 13;
        this.handler.sendMessage(msg);
    }

    public abstract void init();

    /**
     * 通过网络切换界面
     * @param request
     */
    public void gotoFrame(final ValueMessage request) {
        Logger2.info("AndroidUIManager", "gotoFrameForNet() framId = " + request.getFrameId());
        Message msg = new Message();
        msg.obj = request;
        msg.what = 8;
        // Only this sender checks for a null handler; the other senders need a non-null one.
        if (null != handler)
            handler.sendMessage(msg);
    }

    /**
     * 处理界面请求
     * @param request
     */
    public void handleFrame(ValueMessage request) {}

    /**
     * 分发界面返回
     * @param data
     */
    public void dispatch(DataRequest data) {
        // Every reply is forwarded to the subclass's controller, so getController() must return
        // non-null by the time replies arrive.
        getController().onNetworkMessage(data);
    }

    /**
     * 获取selectedIndex
     * @return
     */
    protected int getFrameId() {
        return ProtocolTable.getInstance().getSelectedIndex();
    }

    public Activity getActivity() {
        return activity;
    }


    /**
     * 结束请求
     */
    public void requestFinish() {
        Message msg = new Message();
        msg.what = 15;
        handler.sendMessage(msg);
    }

    /**
     * 刷新
     */
    public void sendRefresh() {
        handler.sendEmptyMessage(23);
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        final InputMethodManager mgr = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        final Activity activity = getActivity();
        if (mgr != null && activity != null) {
            // The window token comes from the focused view, so nothing happens when no view has
            // focus; HIDE_NOT_ALWAYS hides the keyboard unless it was opened with SHOW_FORCED.
            final View focus = activity.getCurrentFocus();
            if (focus != null) {
                mgr.hideSoftInputFromWindow(focus.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 发送cookie的跳转url
     */
    public void sendCookieUrl(String url) {
        Message msg = new Message();
        Bundle bun = new Bundle();
        bun.putString("zixunCookieUrl", url);
        msg.setData(bun);
        msg.what = 12;
        handler.sendMessage(msg);
    }

}

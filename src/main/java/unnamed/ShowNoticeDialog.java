/*
 * Runnable that shows the notice content as HTML inside a WebView, in an alert titled 公告 with an
 * icon and an OK button. The alert that show() returns is then stored through
 * WeituoLogin.setDialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.evtanix.duliweituo.android.weituo.component.WeituoLogin;

public class ShowNoticeDialog implements Runnable {
    final WeituoLogin login;

    private final String content;

    public ShowNoticeDialog(WeituoLogin login, String content) {
        this.login = login;
        this.content = content;
    }

    @Override
    public void run() {
        LayoutInflater noticeView = null;
        // The notice layout is inflated with the login view's context, while the alert itself is
        // built on the application context.
        noticeView = LayoutInflater.from(login.getContext());
        View NoticeText = null;
        String noticeContent = content;
        // content must be non-null, and surrounding whitespace is trimmed before it is loaded.
        noticeContent = noticeContent.trim();
        NoticeText = noticeView.inflate(LayoutRes.notice_dialog, null);
        WebView webView = (WebView) NoticeText
                .findViewById(IdRes.notice_content);
        // Loaded as UTF-8 HTML with empty base and history URLs.
        webView.loadDataWithBaseURL("", noticeContent, "text/html",
                "utf-8", "");
        AlertDialog noticeDialog = new AlertDialog.Builder(WeituoLogin.getAppContext())
                .setTitle("公告")
                .setIcon(ButtonBgRes.dialog_icon)
                .setView(NoticeText)
                .setPositiveButton(
                                WeituoLogin
                                        .getAppContext()
                                        .getResources()
                                        .getString(StringRes.ok),
                                new NoticeDialogListener(this)).show();
        // The shown alert is kept on WeituoLogin after this runnable returns.
        WeituoLogin.setDialog(noticeDialog);
    }
}

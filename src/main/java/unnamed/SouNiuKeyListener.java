/*
 * Makes the back key step back through the embedded web view's history whenever it can go back.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.evtanix.ui.component.SouNiu;

public class SouNiuKeyListener implements View.OnKeyListener {
    final SouNiu souNiu;

    public SouNiuKeyListener(SouNiu souNiu) {
        this.souNiu = souNiu;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean flag = false;
        // While history exists, the event is consumed on both key-down and key-up, but goBack runs
        // only on key-down, so one press steps back once. With no history, returning false lets
        // the back key reach its default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && souNiu.webView.canGoBack()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                Logger2.debug(SouNiu.getLogTag(), "loadCustomerUrl==onKeyDown====");
                souNiu.webView.goBack();
            }
            flag = true;
        }
        return flag;
    }
}

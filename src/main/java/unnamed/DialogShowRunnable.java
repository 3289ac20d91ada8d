/*
 * Runnable that shows the dialog held by a page. The page must also implement DialogHolder, or run
 * throws ClassCastException.
 */
package unnamed;

import com.evtanix.duliweituo.plat.android.LandscapeActivity;

public class DialogShowRunnable implements Runnable {
    public DialogShowRunnable(LandscapeActivity activity, PageController page) {
        super();
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void run() {
        ((DialogHolder) this.page).getDialog().show();
    }

    final LandscapeActivity activity;
    private final PageController page;
}

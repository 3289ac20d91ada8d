/*
 * Records the page's dialog as the activity's progress dialog, then shows it unless the activity
 * is finishing. The page must implement DialogHolder.
 */
package unnamed;

import com.evtanix.duliweituo.plat.android.Hexin;

public class ShowDialogRunnable implements Runnable {

    public ShowDialogRunnable(Hexin hexin, PageController page) {
        super();
        this.hexin = hexin;
        this.page = page;
    }

    public void run() {
        Hexin.setProgressDialog(this.hexin, ((DialogHolder) this.page).getDialog());
        // The dialog is stored even when it is not shown, so the activity holds it either way.
        if (!this.hexin.isFinishing() && Hexin.getProgressDialog(this.hexin) != null) {
            Hexin.getProgressDialog(this.hexin).show();
        }
    }

    final Hexin hexin;
    private final PageController page;
}

/*
 * One-shot timer task that shows a stored notice at most once. It reads a four-string list from
 * the main AppFrame, held as id, time, shown flag and content. When the flag is "false", the
 * content is non-empty and the activity is not finishing, it shows the notice and saves the entry
 * back with the flag "true". It runs on the Timer's thread.
 */
package unnamed;

import com.evtanix.duliweituo.plat.android.Hexin;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PendingCheckTask extends TimerTask {
    public PendingCheckTask(Hexin hexin, Timer timer) {
        super();
        this.hexin = hexin;
        this.timer = timer;
    }

    public void run() {
        String tipTitle = this.hexin.getResources().getString(StringRes.noticeTitle);
        ArrayList wxtsInfo = ((AppFrame) Hexin.getMainController(this.hexin)).getWxtsInfo();
        // A null list, or one without exactly four items, is ignored.
        if (wxtsInfo != null && wxtsInfo.size() == 4) {
            String floatingWindowId = (String) wxtsInfo.get(0);
            String floatingWindowTime = (String) wxtsInfo.get(1);
            String floatingWindowIsShow = (String) wxtsInfo.get(2);
            String floatingWindowContent = (String) wxtsInfo.get(3);
            if ("false".equals(floatingWindowIsShow) && floatingWindowContent != null && !"".equals(floatingWindowContent) && this.hexin != null && !this.hexin.isFinishing()) {
                Hexin.tabController.showNotice(tipTitle, floatingWindowContent);
                ((AppFrame) Hexin.getMainController(this.hexin)).saveWxtsInfo(floatingWindowId, floatingWindowTime, "true",
                        floatingWindowContent);
            }
        }
        // Cancels the owning timer after the first run whether or not a notice was shown, so the
        // task never repeats.
        this.timer.cancel();
    }

    final Hexin hexin;

    private final Timer timer;
}

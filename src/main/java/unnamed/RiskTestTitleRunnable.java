/*
 * Sets the owner's result text view to a fixed title for a risk information query.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJRiskTest;

public class RiskTestTitleRunnable implements Runnable {
    final KFSJJRiskTest owner;

    public RiskTestTitleRunnable(KFSJJRiskTest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        KFSJJRiskTest.getResultText(owner).setText("风险信息查询");
    }
}

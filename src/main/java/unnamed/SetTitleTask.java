/*
 * Runnable that sets the risk-test screen's result text view to a fixed title once the page has
 * been switched.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJRiskTest;

class SetTitleTask implements Runnable {
	final RiskTestWebClient client;

	SetTitleTask(RiskTestWebClient client) {
		this.client = client;
	}

	public void run() {
		KFSJJRiskTest.getResultText(client.riskTest).setText("风险信息查询");
	}
}

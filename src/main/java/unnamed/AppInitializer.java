package unnamed;

import com.evtanix.duliweituo.plat.android.Hexin;

/**
 * What the trading Hexin starts once its frame is up: the check for a downloaded software
 * update, which offers the upgrade when a newer version is waiting.
 */
public class AppInitializer {
	public static void init(Hexin hexin) {
		// The callback may be missing; the upgrade is checked only when one exists and reports
		// canUpgrade.
		UpdateManager updateManager = DialogController.getInstance().getCallback();
		if (updateManager != null && updateManager.canUpgrade())
			updateManager.checkUpgrade();
	}
}

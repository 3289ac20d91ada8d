/*
 * Checks the app's start: the launcher activity shows a disclaimer and then leads to the market
 * frame. started() is the shared entry point for the other test classes. It launches LogoActivity
 * and, on every poll, answers any dialog on that activity until the market table appears.
 */
package start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.evtanix.plat.android.gpad.Hexin;
import com.evtanix.plat.android.gpad.LogoActivity;
import com.evtanix.ui.component.ColumnDragableTable;
import com.evtanix.ui.component.NavigationBar;

import standin.server.StandInServer;

/** The quotes app's start: splash, disclaimer, then the market frame of Hexin. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class QuotesStartTest {

	@After
	public void quitApps() {
		AndroidHost.quitAll();
	}

	/** From the quotes start (its disclaimer agreed) to the market frame. */
	static AndroidHost started() {
		AndroidHost host = new AndroidHost();
		// Launched by class name, the way the launcher would start it.
		host.launch(LogoActivity.class.getName());
		assertTrue(host.runUntil(() -> {
			// Called on every poll because the disclaimer appears at a moment the test cannot
			// know; answering it is what lets the start go on.
			host.answerDialogOn(LogoActivity.class);
			return host.find(ColumnDragableTable.class) != null;
		}, 30000));
		return host;
	}

	@Test
	public void launcherGoesThroughDisclaimerToMarketFrame() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = new AndroidHost();
			host.launch(LogoActivity.class.getName());
			// A one-element array records inside the lambda whether the disclaimer was answered at
			// any poll.
			boolean[] agreed = new boolean[1];
			assertTrue(host.runUntil(() -> {
				if (host.answerDialogOn(LogoActivity.class)) {
					agreed[0] = true;
				}
				return host.find(ColumnDragableTable.class) != null;
			}, 30000));
			assertTrue("the disclaimer was shown", agreed[0]);
			// The market frame must belong to the Hexin activity that follows LogoActivity.
			assertTrue(host.current() instanceof Hexin);
			assertNotNull(host.find(NavigationBar.class));
		} finally {
			server.stop();
		}
	}
}

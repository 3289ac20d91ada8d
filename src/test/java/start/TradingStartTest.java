/*
 * Launches the trading app from its logo activity while a StandInServer listens on its default
 * port, and checks that within 30 seconds a WeituoLogin view appears, the current activity is a
 * Hexin and the trading tab texts are on screen; after each test every launched app is quit.
 */
package start;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.evtanix.duliweituo.android.weituo.component.WeituoLogin;
import com.evtanix.duliweituo.plat.android.Hexin;

import standin.server.StandInServer;

/** The trading app's start: its splash, then its Hexin with the tabs and the login page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class TradingStartTest {

	@After
	public void quitApps() {
		AndroidHost.quitAll();
	}

	@Test
	public void splashOpensHexinWithTabsAndLoginPage() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		// The server is stopped in finally, so a failed assertion still frees the fixed port for
		// the next test.
		try {
			AndroidHost host = new AndroidHost();
			host.launch("com.evtanix.duliweituo.weituo.android.AndroidLogoActivity");
			assertTrue(host.runUntil(() -> host.find(WeituoLogin.class) != null, 30000));
			assertTrue(host.current() instanceof Hexin);
			assertTrue(host.screenTexts().containsAll(Arrays.asList("交易", "当日委托", "当日成交", "历史成交", "银证转账")));
		} finally {
			server.stop();
		}
	}
}

/*
 * Opens the About popup from the top bar of the quotes app, closes it with its back button, then
 * quits through back and the confirm dialog on the main screen. The popup is recognised by the
 * app's website and name strings from the resources, and it counts as closed once the website
 * string leaves the screen texts.
 */
package start;

import static org.junit.Assert.assertTrue;
import static start.QuotesAccountTest.ok;
import static start.QuotesAccountTest.shownDialog;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.evtanix.plat.android.gpad.Hexin;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.AboutButton;
import com.evtanix.ui.component.FrameNagivationBar;

import standin.server.StandInServer;

/**
 * The quotes app's About popup from the top bar, and its quit: back on the main screen asks, and
 * the answer ends the app (its own class, as quitting ends the app's process).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class QuotesExitTest {

	@After
	public void quitApps() {
		// Ends the apps even though the test already quits the main activity, so that nothing is
		// left if an assertion failed earlier.
		AndroidHost.quitAll();
	}

	@Test
	public void aboutOpensAndExitQuits() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = QuotesAccountTest.started();
			host.find(AboutButton.class).performClick();
			// Waits for the website string, because the popup fills in after the click.
			assertTrue(host.runUntil(() -> host.screenTexts().contains(
					RuntimeEnvironment.getApplication().getString(R.string.website)), 10000));
			assertTrue(host.screenTexts().contains(RuntimeEnvironment.getApplication().getString(R.string.app_name)));
			// Its back button closes it.
			host.find(FrameNagivationBar.class).findViewById(R.id.button_back).performClick();
			assertTrue(host.runUntil(() -> !host.screenTexts().contains(
					RuntimeEnvironment.getApplication().getString(R.string.website)), 10000));

			// The cast checks that the current activity is the main Hexin screen before back is
			// sent to it.
			Hexin main = (Hexin) host.current();
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(host.runUntil(() -> shownDialog() != null, 10000));
			assertTrue(AndroidHost.texts(shownDialog().getWindow().getDecorView()).contains("确定要退出吗？"));
			ok(host);
			// Answering the quit dialog must finish the activity; isFinishing is polled until it
			// does.
			assertTrue(host.runUntil(main::isFinishing, 10000));
		} finally {
			server.stop();
		}
	}
}

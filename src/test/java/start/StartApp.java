package start;

import android.app.Activity;
import android.app.Dialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * The start command (README): the stand-in server on 127.0.0.1, then the launcher activity as
 * Android would start it; the app's own code runs to its main screen, whose texts are printed and
 * whose picture is saved as target/start.png. A dialog that asks the user (the disclaimer) is
 * answered with its positive button, as a user would.
 * -Dstart.activity and -Dstart.main name another launcher and main screen (the trading app).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		// Both names default to the market app and can be changed with -D for the trading app.
		String launcher = System.getProperty("start.activity", "com.evtanix.plat.android.gpad.LogoActivity");
		String main = System.getProperty("start.main", "com.evtanix.plat.android.gpad.Hexin");
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		// Boolean.getBoolean is true only when the property is set to "true".
		server.setVerbose(Boolean.getBoolean("start.verbose"));
		server.start();
		try {
			AndroidHost host = new AndroidHost();
			host.launch(launcher);
			// Each poll answers whatever dialog asks on the current activity, so the start is
			// never stuck on one.
			boolean reached = host.runUntil(() -> {
				if (host.current() != null && host.current().getClass().getName().equals(main)) {
					return true;
				}
				host.answerDialogOn(Activity.class);
				return false;
			}, 60000);
			// Three more seconds let the main screen finish loading before its texts and picture
			// are taken. The result is ignored.
			host.runUntil(() -> false, 3000);
			// Prints even when the main screen was not reached, so a stalled start shows where it
			// stopped.
			System.out.println("screen: " + host.current().getClass().getName() + (reached ? "" : " (main screen not reached)"));
			for (String text : host.screenTexts()) {
				System.out.println("  " + text);
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			// A dialog left open at the end is printed too.
			if (dialog != null && dialog.isShowing()) {
				System.out.println("dialog: " + AndroidHost.texts(dialog.getWindow().getDecorView()));
			}
			File png = new File("target/start.png");
			host.savePng(png);
			System.out.println("picture: " + png.getAbsolutePath());
		} finally {
			server.stop();
		}
	}
}

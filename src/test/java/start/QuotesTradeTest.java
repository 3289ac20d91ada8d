/*
 * Checks the trade tab before any login: it opens the login popup with a notice, a wrong password
 * is refused with the server's message, and the right password logs the quotes user in. Dialogs
 * are found by their text through AndroidHost.dialog, and each one is answered until no dialog
 * with that text shows, since the notice can appear twice.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.Login;
import com.evtanix.ui.component.NavigationBar;

import standin.server.StandInServer;
import unnamed.AppGateway;

/**
 * The quotes app's trade tab (remotewt "0"): from the start, the tab asks for the quotes account
 * first; a wrong password is refused with the server's message, the right one logs the user in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class QuotesTradeTest {

	@After
	public void quitApps() {
		// Ends the apps so that the session state of this test does not reach the next one.
		AndroidHost.quitAll();
	}

	@Test
	public void tradeTabAsksForLoginThenRefusesAndAccepts() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = QuotesStartTest.started();

			host.find(NavigationBar.class).findViewWithTag("1260").performClick();
			// Waits for both the popup and the notice, because they appear separately.
			assertTrue(host.runUntil(() -> host.find(Login.class) != null && AndroidHost.dialog("请先登录交易账号") != null, 10000));
			ok(host, "请先登录交易账号");

			// "000000" is not the quotes password, so the server refuses it.
			logIn(host, StandInServer.QUOTES_USER, "000000");
			assertTrue(host.runUntil(() -> AndroidHost.dialog("用户名或密码错误") != null, 10000));
			// A refused login leaves the session as a test user.
			assertTrue(AppGateway.getSession().isTestUser());
			ok(host, "用户名或密码错误");

			// The refusal closed the login popup: the trade tab opens it again.
			assertTrue(host.runUntil(() -> host.find(Login.class) == null, 10000));
			host.find(NavigationBar.class).findViewWithTag("1260").performClick();
			assertTrue(host.runUntil(() -> host.find(Login.class) != null && AndroidHost.dialog("请先登录交易账号") != null, 10000));
			ok(host, "请先登录交易账号");
			logIn(host, StandInServer.QUOTES_USER, StandInServer.QUOTES_PASSWORD);
			// Success is read from the session, which changes once the server accepts.
			assertTrue(host.runUntil(() -> !AppGateway.getSession().isTestUser(), 10000));
			assertEquals(StandInServer.QUOTES_USER, AppGateway.getSession().getUserName());
			// A good login leaves no alert, and the popup stays open until the user closes it.
			assertNull(QuotesAccountTest.shownDialog());
			assertNotNull(host.find(Login.class));
		} finally {
			server.stop();
		}
	}

	/**
	 * Types both fields and taps login without waiting; the callers poll for the result.
	 */
	private static void logIn(AndroidHost host, String user, String password) {
		((EditText) host.find(Login.class).findViewById(R.id.user_name)).setText(user);
		((EditText) host.find(Login.class).findViewById(R.id.user_pwd)).setText(password);
		host.find(Login.class).findViewById(R.id.btn_login).performClick();
	}

	/**
	 * Answers each showing dialog that holds text: the start's own login notice (after the quotes
	 * auth) may show beside the tab's, and a loading dialog may come and go after them.
	 */
	private static void ok(AndroidHost host, String text) {
		// AndroidHost.dialog is asked again after each answer, so the loop ends only when no
		// showing dialog holds the text, however many there were.
		for (Dialog dialog = AndroidHost.dialog(text); dialog != null; dialog = AndroidHost.dialog(text)) {
			// An effectively final copy is needed for use in the lambda below.
			Dialog shown = dialog;
			((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Each dialog must close before the next lookup, or the same one would be found again.
			assertTrue(host.runUntil(() -> !shown.isShowing(), 5000));
		}
	}
}

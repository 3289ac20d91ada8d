/*
 * Checks, under Robolectric and against a local StandInServer, that a new quotes user can register
 * and then log in. started() brings the app to its login popup. After that, logIn types into the
 * popup and dialogText reads the tip alert and answers it. Each tip alert closes the popup, so
 * openLogin reopens it through the trade tab before the next attempt. The register form is fetched
 * over HTTP from the URL the app hands to the browser. The static helpers started, logIn,
 * shownDialog and ok are also used by the other test classes in this package.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.Login;
import com.evtanix.ui.component.NavigationBar;
import com.evtanix.ui.component.WeituoLoginLayout;

import standin.server.StandInServer;
import unnamed.AppGateway;

/**
 * The quotes app's account: a new user registers on the register page the login page opens (in
 * the browser), the login page's own checks on empty fields, the new account refused with a wrong
 * password and logged in with its own; the trade tab then asks the account for a mobile to bind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class QuotesAccountTest {

	@After
	public void quitApps() {
		// Ends every app this test started, so the next test begins with no activity or dialog
		// still showing.
		AndroidHost.quitAll();
	}

	@Test
	public void newUserRegistersThenLogsIn() throws Exception {
		// Every test starts its own server and stops it in the finally block, so a failed
		// assertion still frees the port for the next test.
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = started();

			// The page's own checks: no name, then no password (each tip closes the login popup).
			logIn(host, "", "");
			// With both fields empty, only the name tip shows, so the page checks the name before
			// the password.
			assertEquals("请输入用户名", dialogText(host));
			openLogin(host);
			logIn(host, "zhangsan", "");
			assertEquals("请输入密码", dialogText(host));
			openLogin(host);

			// Register opens the register page in the browser; the user fills its form there.
			host.find(Login.class).findViewById(R.id.btn_register).performClick();
			// Robolectric records the browser intent instead of opening anything, and
			// getNextStartedActivity takes that recorded intent off its queue.
			Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			String form = view.getData().toString();
			assertTrue(get(form).contains("name=\"passwd\""));
			// The order of these requests matters: the attempt with password 123 must be refused
			// without taking the name, because the next request registers zhangsan and the one
			// after it must find the name already taken.
			assertTrue(get(form + "?uname=zhangsan&passwd=123&mobile=").contains("注册失败"));
			assertTrue(get(form + "?uname=zhangsan&passwd=" + enc("zs2026") + "&mobile=").contains("注册成功"));
			assertTrue(get(form + "?uname=zhangsan&passwd=" + enc("other1") + "&mobile=").contains("已被注册"));

			// zs2025 differs by one digit from the registered zs2026, so the refusal shows the
			// password is checked, and the session stays a test user.
			logIn(host, "zhangsan", "zs2025");
			assertEquals("用户名或密码错误", dialogText(host));
			assertTrue(AppGateway.getSession().isTestUser());
			openLogin(host);
			logIn(host, "zhangsan", "zs2026");
			// Login finishes asynchronously, so the test polls the session for up to 10000 ms
			// rather than checking it at once.
			assertTrue(host.runUntil(() -> !AppGateway.getSession().isTestUser(), 10000));
			assertEquals("zhangsan", AppGateway.getSession().getUserName());
			host.find(Login.class).findViewById(R.id.btn_selfcode_back).performClick();
			assertTrue(host.runUntil(() -> host.find(Login.class) == null, 10000));

			// The trade tab asks the auth service for the account's mobile; there is none, so the
			// app asks the user to bind one: a malformed number is refused on the form, a good one bound.
			host.find(NavigationBar.class).findViewWithTag("1260").performClick();
			// Other alerts can show before the bind dialog, so the wait accepts only the dialog
			// that holds the mobile field.
			assertTrue(host.runUntil(() -> shownDialog() != null
					&& shownDialog().findViewById(R.id.bind_mobile_number) != null, 10000));
			Dialog bind = shownDialog();
			((EditText) bind.findViewById(R.id.bind_mobile_number)).setText("1390013");
			bind.findViewById(R.id.bind_mobile_ok).performClick();
			assertEquals("手机号码格式不正确", ((TextView) bind.findViewById(R.id.bind_mobile_prompt)).getText().toString());
			((EditText) bind.findViewById(R.id.bind_mobile_number)).setText("13900139000");
			bind.findViewById(R.id.bind_mobile_ok).performClick();
			assertTrue(host.runUntil(() -> !bind.isShowing(), 10000));
			// Binding stores the number in the session, which the second tap on the trade tab then
			// relies on.
			assertEquals("13900139000", AppGateway.getSession().getPhoneNumber());

			// With a mobile bound the trade tab opens the trading login.
			host.find(NavigationBar.class).findViewWithTag("1260").performClick();
			assertTrue(host.runUntil(() -> host.find(WeituoLoginLayout.class) != null, 10000));
		} finally {
			server.stop();
		}
	}

	/**
	 * The app from its launcher to the market list, past the disclaimer; the main screen reminds
	 * the anonymous user to log in, and the answer opens the login popup.
	 */
	static AndroidHost started() {
		// The start itself is shared with QuotesStartTest; this method adds the login reminder,
		// which shows only after the market frame is reached.
		AndroidHost host = QuotesStartTest.started();
		assertTrue(host.runUntil(() -> shownDialog() != null, 10000));
		assertTrue(AndroidHost.texts(shownDialog().getWindow().getDecorView()).contains("请先登录交易账号"));
		// Answering the reminder is what opens the login popup that callers expect to find.
		ok(host);
		assertTrue(host.runUntil(() -> host.find(Login.class) != null, 10000));
		return host;
	}

	/** The trade tab, not logged in: the login popup and the app's notice, answered. */
	private static void openLogin(AndroidHost host) {
		// Precondition for tapping the tab: the earlier alert and the popup must both be gone,
		// otherwise the waits that follow could match stale views.
		assertTrue(host.runUntil(() -> host.find(Login.class) == null && shownDialog() == null, 10000));
		host.find(NavigationBar.class).findViewWithTag("1260").performClick();
		// The tab shows the popup and a notice together, and the notice must be answered before
		// the fields can be used.
		assertTrue(host.runUntil(() -> host.find(Login.class) != null && shownDialog() != null, 10000));
		ok(host);
	}

	/**
	 * Sets both fields even when they are empty and then taps login. It does not wait for a
	 * result, so every caller waits on the session or on a dialog.
	 */
	static void logIn(AndroidHost host, String user, String password) {
		((EditText) host.find(Login.class).findViewById(R.id.user_name)).setText(user);
		((EditText) host.find(Login.class).findViewById(R.id.user_pwd)).setText(password);
		host.find(Login.class).findViewById(R.id.btn_login).performClick();
	}

	/** The message of the dialog the app shows next; the dialog is answered. */
	private static String dialogText(AndroidHost host) {
		assertTrue(host.runUntil(() -> shownDialog() != null, 10000));
		// The message is read before ok, because answering dismisses the dialog.
		String text = ((TextView) shownDialog().findViewById(android.R.id.message)).getText().toString();
		ok(host);
		return text;
	}

	/** The alert the app shows on top, the latest shown first. */
	static Dialog shownDialog() {
		// getShownDialogs keeps every dialog shown during the test, dismissed ones included, so
		// the list is scanned from the newest and only a showing AlertDialog counts. Other dialog
		// types are skipped. Returns null when none is showing.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	static void ok(AndroidHost host) {
		((AlertDialog) shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The wait result is ignored, because answering one alert may bring up the next one
		// straight away.
		host.runUntil(() -> shownDialog() == null, 2000);
	}

	/** What the browser shows for a page of the register site. */
	private static String get(String url) throws Exception {
		// An error status makes getInputStream throw, which fails the test instead of returning an
		// error page.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = c.getInputStream()) {
			// The body is decoded as UTF-8 so that the Chinese result texts can be matched.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String enc(String s) {
		// Letters and digits pass unchanged, so "zs2026" is sent as it is. Other characters are
		// escaped so they cannot break the query.
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}
}

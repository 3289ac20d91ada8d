/*
 * Tests the app's settings that outlast a restart: a branch added through the broker, area and
 * branch pickers with its saved account, and the push setting. start() brings the app to the login
 * page with the branch list loaded and quit() ends it, so each restart is a quit followed by a
 * fresh start(). Methods run in name order, so the branch test sorts and runs before the push
 * test; the phoneLoginShown flag shared by every start() call makes only the first start wait for
 * the phone login page.
 */
package start;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.FixMethodOrder;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.evtanix.duliweituo.android.common.component.PushSetting;
import com.evtanix.duliweituo.android.weituo.component.AddSales;
import com.evtanix.duliweituo.android.weituo.component.ChooseSaleArea;
import com.evtanix.duliweituo.android.weituo.component.ChooseSaleYYB;
import com.evtanix.duliweituo.android.weituo.component.WeituoLogin;
import com.evtanix.duliweituo.plat.android.Hexin;
import com.evtanix.duliweituo.plat.android.LoginAndRegisterActivity;
import unnamed.IdRes;
import unnamed.ResourceId;

import standin.server.StandInServer;

/**
 * The trading app's own settings, each from its start: the push setting and the branches (add,
 * keep an account with one, choose) kept after a restart. The branch test runs first: the
 * branch keeper (WeituoYybManager) is one per process and keeps the first test's files folder.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class TradingSettingsTest {

	@After
	public void quitApps() {
		AndroidHost.quitAll();
	}

	/** The app opens its phone login page once per process (no quotes-app user); the user goes back. */
	private static boolean phoneLoginShown;

	/** From the trading start to its login page with the branches loaded. */
	static AndroidHost start() {
		AndroidHost host = new AndroidHost();
		host.launch("com.evtanix.duliweituo.weituo.android.AndroidLogoActivity");
		assertTrue(host.runUntil(() -> host.find(WeituoLogin.class) != null, 30000));
		// Only the first start waits for the phone login page, up to 15 s, and asserts it showed;
		// later starts go straight to the Hexin check.
		if (!phoneLoginShown) {
			phoneLoginShown = true;
			assertTrue(host.runUntil(() -> host.current() instanceof LoginAndRegisterActivity, 15000));
			host.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			host.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		assertTrue(host.runUntil(() -> host.current() instanceof Hexin, 5000));
		Spinner branches = (Spinner) host.current().findViewById(ResourceId.branch_spinner);
		assertTrue(host.runUntil(() -> branches.getAdapter() != null && branches.getAdapter().getCount() > 0, 10000));
		return host;
	}

	/** Leaves the app as its activity ends (Hexin.onDestroy shuts the frame down). */
	static void quit(AndroidHost host) {
		host.current().finish();
		// A 1 s wait lets the finish complete before the next start.
		host.runUntil(() -> false, 1000);
	}

	private static Spinner branches(AndroidHost host) {
		return (Spinner) host.current().findViewById(ResourceId.branch_spinner);
	}

	/** Taps the list row that shows the text. */
	private static void tapRow(AndroidHost host, String text) {
		android.view.View v = TradingLoginTest.findText(host.current().getWindow().getDecorView(), text);
		assertTrue("no " + text, v != null);
		// Climbs from the matched text view to the row whose direct parent is a ListView; the text
		// must sit inside a list row.
		while (!(v.getParent() instanceof android.widget.ListView)) {
			v = (android.view.View) v.getParent();
		}
		android.widget.ListView list = (android.widget.ListView) v.getParent();
		int at = list.getPositionForView(v);
		// Clicks through the list with the row's own position and item id, as a tap on the row
		// would.
		list.performItemClick(v, at, list.getItemIdAtPosition(at));
	}

	@Test
	public void addedBranchIsChosenAndKeepsItsAccountAfterARestart() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = start();
			// A fresh start lists exactly one branch.
			assertTrue(branches(host).getAdapter().getCount() == 1);
			// Add: the login page's 查询营业部, a broker (found with the search field), its area, a branch.
			// Back on the login page the new branch is listed first and chosen; adding it again only chooses it.
			for (int i = 0; i < 2; i++) {
				// The first pass adds the branch; the second repeats every step and must still
				// find two branches with it chosen, so a repeat add only chooses it.
				host.current().findViewById(ResourceId.query_button).performClick();
				assertTrue(host.runUntil(() -> host.find(AddSales.class) != null && host.screenTexts().contains("QS01"), 10000));
				if (i == 0) {
					// Its search field (SalesEdit) keeps the brokers whose search name starts with the text.
					EditText search = (EditText) host.current().findViewById(IdRes.sales_edit);
					// A text no search name starts with hides the broker; a matching one brings it
					// back.
					search.setText("x");
					assertTrue(host.runUntil(() -> !host.screenTexts().contains("QS01"), 5000));
					search.setText("本");
					assertTrue(host.runUntil(() -> host.screenTexts().contains("QS01"), 5000));
				}
				tapRow(host, "QS01");
				assertTrue(host.runUntil(() -> host.find(ChooseSaleArea.class) != null && host.screenTexts().contains("北京"), 10000));
				tapRow(host, "北京");
				assertTrue(host.runUntil(() -> host.find(ChooseSaleYYB.class) != null
						&& host.screenTexts().contains("北京中关村营业部"), 10000));
				tapRow(host, "北京中关村营业部");
				// Back on the login page the spinner must hold two entries with the new branch
				// chosen, within 15 s.
				assertTrue(host.runUntil(() -> host.find(WeituoLogin.class) != null && branches(host).getAdapter() != null
						&& branches(host).getAdapter().getCount() == 2
						&& "1002-北京中关村营业部".equals(branches(host).getSelectedItem()), 15000));
			}

			// Edit it: keep the account with the branch, and log in with it.
			CheckBox keep = (CheckBox) host.current().findViewById(ResourceId.save_account_check);
			// Clicks only when unchecked, so the box ends checked whatever its starting state.
			if (!keep.isChecked()) {
				keep.performClick();
			}
			// Logging in with the box checked stores the account with the branch before the quit.
			TradingLoginTest.login(host, StandInServer.PASSWORD);
			assertTrue(host.runUntil(() -> host.screenTexts().contains("可用资金"), 10000));
			quit(host);

			// After a restart the branch is still chosen, with its account.
			AndroidHost again = start();
			// After the restart the entry count, the chosen branch and the account field must all
			// match what was kept.
			assertTrue(again.runUntil(() -> branches(again).getAdapter().getCount() == 2
					&& "1002-北京中关村营业部".equals(branches(again).getSelectedItem())
					&& StandInServer.ACCOUNT.equals(((EditText) again.current().findViewById(ResourceId.account_edit)).getText().toString()), 15000));
		} finally {
			server.stop();
		}
	}

	/** Opens the trading settings from the options menu; returns their push setting list. */
	private static PushSetting pushSetting(AndroidHost host) {
		// The same options menu item as TradingPagesTest.settings; here the push list is waited
		// for until it shows with its receive-push label.
		Shadows.shadowOf(host.current()).clickMenuItem(6034);
		assertTrue(host.runUntil(() -> host.find(PushSetting.class) != null && host.find(PushSetting.class).isShown()
				&& host.screenTexts().contains("接收推送消息"), 10000));
		return host.find(PushSetting.class);
	}

	@Test
	public void pushSettingTurnedOffAndOnIsKeptAfterARestart() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = start();
			PushSetting push = pushSetting(host);
			// Item 0, the receive-push entry, starts checked.
			assertTrue(push.isItemChecked(0));
			// The shadow's item click turns it off at once, checked before the quit.
			Shadows.shadowOf(push).performItemClick(0);
			assertTrue(!push.isItemChecked(0));
			quit(host);

			AndroidHost again = start();
			PushSetting after = pushSetting(again);
			// The off state survives the first restart; clicking again turns it back on.
			assertTrue(!after.isItemChecked(0));
			Shadows.shadowOf(after).performItemClick(0);
			quit(again);

			AndroidHost third = start();
			// The on state survives a second restart.
			assertTrue(pushSetting(third).isItemChecked(0));
		} finally {
			server.stop();
		}
	}

}

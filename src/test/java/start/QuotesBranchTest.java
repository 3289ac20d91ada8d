/*
 * Checks that a branch chosen on the trade login survives a restart of the app. The quotes user is
 * logged in and the trade login page is opened. Then the settings add a branch through three list
 * pages, each picked with pick, which finds the SalesItem row by its text. The app is then quit
 * and started on a new AndroidHost, the branch is expected in the spinner again, and choosing it
 * reloads the account types and lets the trade login succeed. branches reads the spinner's adapter
 * and is polled inside runUntil throughout.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.QuotesAccountTest.logIn;
import static start.QuotesAccountTest.ok;
import static start.QuotesAccountTest.shownDialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.AndroidAddSales;
import com.evtanix.ui.component.ChooseSaleArea;
import com.evtanix.ui.component.ChooseSaleYYB;
import com.evtanix.ui.component.Login;
import com.evtanix.ui.component.NavigationBar;
import com.evtanix.ui.component.SalesItem;
import com.evtanix.ui.component.SalesSettingLayout;
import com.evtanix.ui.component.WeituoHost;
import com.evtanix.ui.component.WeituoLoginLayout;

import standin.server.StandInServer;
import unnamed.AppGateway;

/**
 * The quotes app's branch (sales department) choice: from the trade login page's settings, the
 * account's branches, a new one picked by broker, area and branch; the trade login lists it, also
 * after the app is quit and started again, and logs in with it picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class QuotesBranchTest {

	@After
	public void quitApps() {
		// Ends all apps so the restart inside the test and the next test both start clean.
		AndroidHost.quitAll();
	}

	@Test
	public void branchChosenIsKeptAfterRestart() throws Exception {
		// The host's part: a spinner's listener hears of a selection after layout, as on Android (see JhlcTest).
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = QuotesAccountTest.started();
			toTradeLogin(host);
			// Precondition: the branch is absent at first, so finding it later proves that the add
			// worked.
			assertFalse(branches(host).contains("北京中关村营业部"));

			// The trade login's settings: the kept branches, then add one by broker, area and branch.
			host.find(WeituoLoginLayout.class).findViewById(R.id.buttonSet).performClick();
			// The settings page is ready only once its kept list shows 总部营业部; tapping delete any
			// earlier could act on an empty page.
			assertTrue(host.runUntil(() -> host.find(SalesSettingLayout.class) != null
					&& host.screenTexts().contains("总部营业部"), 10000));
			host.find(SalesSettingLayout.class).findViewById(R.id.btn_sale_delete).performClick();
			// Delete with nothing picked shows only a toast, which ShadowToast records as its
			// latest text.
			assertEquals("删除 with none picked asks for one", "请先选择要删除的营业部", ShadowToast.getTextOfLatestToast());
			host.find(SalesSettingLayout.class).findViewById(R.id.btn_sale_add).performClick();
			// The three picks must come in this order, since each page lists entries narrowed by
			// the pick before it: broker, then area, then branch.
			pick(host, AndroidAddSales.class, "QS01");
			pick(host, ChooseSaleArea.class, "北京");
			pick(host, ChooseSaleYYB.class, "北京中关村营业部");
			// After the last pick, the app goes back to the trade login and shows a confirmation
			// alert there.
			assertTrue(host.runUntil(() -> host.find(WeituoLoginLayout.class) != null && shownDialog() != null, 10000));
			assertTrue(AndroidHost.texts(shownDialog().getWindow().getDecorView()).contains("已添加营业部：北京中关村营业部。"));
			ok(host);
			assertTrue(host.runUntil(() -> branches(host).contains("北京中关村营业部"), 10000));

			// Quit, start again: the account's branch list still has it.
			Activity main = host.current();
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(host.runUntil(() -> shownDialog() != null, 10000));
			ok(host);
			assertTrue(host.runUntil(main::isFinishing, 10000));
			// The process ends: the next start opens a new session, whose passport tells the server the user.
			host.quit();
			AndroidHost again = QuotesStartTest.started();
			again.find(NavigationBar.class).findViewWithTag("1260").performClick();
			// Both conditions are polled together, because the list fills in after the page
			// appears. The wait is 20000 ms because a fresh start must reach this page first.
			assertTrue(again.runUntil(() -> again.find(WeituoLoginLayout.class) != null
					&& branches(again).contains("北京中关村营业部"), 20000));

			// Both choices show; a branch picked gets its account types from the server, and logs in.
			WeituoLoginLayout login = again.find(WeituoLoginLayout.class);
			Spinner yyb = login.findViewById(R.id.weituo_sp_yyb);
			Spinner types = login.findViewById(R.id.weituo_sp_account);
			assertTrue(yyb.isShown() && types.isShown());
			// In the order a user fills them: branch, account type, account, password, 记住账号, 登录.
			int[] order = { R.id.weituo_sp_yyb, R.id.weituo_sp_account, R.id.weituo_edit_account,
					R.id.weituo_edit_trade_password, R.id.weituo_cb_account, R.id.weituo_btn_login };
			// Starting at 1 compares each view with the one before it. For example, the branch
			// spinner's bottom must not pass the account-type spinner's top, so the six views
			// stand in this order with no overlap.
			for (int i = 1; i < order.length; i++) {
				assertTrue(login.findViewById(order[i - 1]).getBottom() <= login.findViewById(order[i]).getTop());
			}
			// The current adapter is kept so that a replaced adapter can show the server's account
			// types arrived.
			SpinnerAdapter before = types.getAdapter();
			yyb.setSelection(branches(again).indexOf("北京中关村营业部"));
			// Also waits for no dialog, so the fields are filled only after any loading has
			// finished.
			assertTrue(again.runUntil(() -> types.getAdapter() != before && shownDialog() == null, 10000));
			assertEquals("北京中关村营业部", yyb.getSelectedItem());
			((EditText) login.findViewById(R.id.weituo_edit_account)).setText(StandInServer.ACCOUNT);
			((EditText) login.findViewById(R.id.weituo_edit_trade_password)).setText(StandInServer.PASSWORD);
			login.findViewById(R.id.weituo_btn_login).performClick();
			assertTrue(again.runUntil(() -> again.find(WeituoHost.class) != null, 10000));
		} finally {
			server.stop();
		}
	}

	/** Logs the quotes user in on the login popup and opens the trade login page from the trade tab. */
	private static void toTradeLogin(AndroidHost host) {
		// Same login as the popup in QuotesAccountTest, with the account the StandInServer knows.
		logIn(host, StandInServer.QUOTES_USER, StandInServer.QUOTES_PASSWORD);
		assertTrue(host.runUntil(() -> !AppGateway.getSession().isTestUser(), 10000));
		// btn_selfcode_back closes the popup; the trade tab is tapped only once the popup has
		// gone.
		host.find(Login.class).findViewById(R.id.btn_selfcode_back).performClick();
		assertTrue(host.runUntil(() -> host.find(Login.class) == null, 10000));
		host.find(NavigationBar.class).findViewWithTag("1260").performClick();
		assertTrue(host.runUntil(() -> host.find(WeituoLoginLayout.class) != null, 20000));
	}

	/** The trade login's branch choices. */
	private static List<String> branches(AndroidHost host) {
		// Returns an empty list when the spinner has no adapter yet, so polls that call contains
		// see false instead of throwing.
		List<String> names = new ArrayList<>();
		Spinner spinner = host.find(WeituoLoginLayout.class).findViewById(R.id.weituo_sp_yyb);
		for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
			names.add(String.valueOf(spinner.getAdapter().getItem(i)));
		}
		return names;
	}

	/** Waits for the page's list to show the text, then taps that row. */
	private static void pick(AndroidHost host, Class<? extends View> page, String text) {
		// A one-element array lets the lambda pass the found row out, since a lambda cannot assign
		// a local variable.
		SalesItem[] row = new SalesItem[1];
		assertTrue(host.runUntil(() -> {
			View p = host.find(page);
			// The page may not exist yet while it opens, so a null page counts as not found and
			// polling goes on.
			row[0] = p == null ? null : row(p, text);
			return row[0] != null;
		}, 10000));
		// Assumes the row sits directly inside an AdapterView, whose position for the row drives
		// the click.
		AdapterView<?> list = (AdapterView<?>) row[0].getParent();
		int position = list.getPositionForView(row[0]);
		// performItemClick calls the list's item click listener just as a tap would.
		list.performItemClick(row[0], position, list.getItemIdAtPosition(position));
	}

	private static SalesItem row(View v, String text) {
		// Depth-first search in child order; the first SalesItem whose texts include the text
		// wins.
		if (v instanceof SalesItem && AndroidHost.texts(v).contains(text)) {
			return (SalesItem) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				SalesItem found = row(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}

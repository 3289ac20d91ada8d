package start;

import static org.junit.Assert.assertTrue;
import static start.TradingLoginTest.dialogText;

import java.util.Arrays;
import java.util.List;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.evtanix.duliweituo.android.weituo.component.XinSBFirstPage;
import com.evtanix.duliweituo.android.weituo.component.XinSBShortmessage;
import com.evtanix.duliweituo.android.weituo.component.XinSBTransaction;
import com.evtanix.duliweituo.android.weituo.component.XinSBYXDCX;
import unnamed.IdRes;
import unnamed.ListItem;

import standin.server.StandInServer;

/**
 * The trading app's new third board, from the trading start through the host's tab 新三板 and
 * its first page's menu: orders of each type the page offers, found in the intention and
 * agreement orders query; the code's own check on a missing field and the server's refusal of a
 * confirmation that names the wrong seat; the business notes page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class XinsbTest {

	@After
	public void quitApps() {
		AndroidHost.quitAll();
	}

	/** From the trading start, logged in, to the order page of a first-page entry. */
	private static AndroidHost orderPage(String entry) {
		AndroidHost host = TradingPagesTest.loggedIn(StandInServer.PASSWORD);
		MultiBankTest.tab(host, "新三板");
		assertTrue(host.runUntil(() -> host.find(XinSBFirstPage.class) != null && host.find(XinSBFirstPage.class).isShown(), 10000));
		open(host, entry);
		return host;
	}

	/** One of the first page's entries. */
	private static void open(AndroidHost host, String entry) {
		ListView menu = (ListView) host.find(XinSBFirstPage.class).findViewById(IdRes.first_page_list);
		int at = -1;
		for (int i = 0; i < menu.getCount() && at < 0; i++) {
			at = entry.equals(((ListItem) menu.getItemAtPosition(i)).text) ? i : -1;
		}
		assertTrue("no entry " + entry, at >= 0);
		menu.performItemClick(null, at, at);
		assertTrue(host.runUntil(() -> shown(host, XinSBTransaction.class) != null, 10000));
	}

	/** The shown view of that class, or null. */
	private static <T extends View> T shown(View v, Class<T> type) {
		if (!v.isShown()) {
			return null;
		}
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T f = shown(((ViewGroup) v).getChildAt(i), type);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	private static <T extends View> T shown(AndroidHost host, Class<T> type) {
		return shown(host.current().getWindow().getDecorView(), type);
	}

	/** Types a code digit by digit (none when null: it is there), waits for the server's fields, fills the form and taps 下单. */
	private static void fill(AndroidHost host, String code, String name, String price, String qty, String agreement, String seat) {
		XinSBTransaction page = shown(host, XinSBTransaction.class);
		EditText codeInput = (EditText) page.findViewById(IdRes.codeInput);
		for (int i = 1; code != null && i <= code.length(); i++) {
			codeInput.setText(code.substring(0, i));
		}
		TextView nameLabel = (TextView) page.findViewById(IdRes.nameLabel);
		EditText priceInput = (EditText) page.findViewById(IdRes.priceInput);
		boolean quoted = host.runUntil(() -> name.equals(nameLabel.getText().toString()) && priceInput.length() > 0, 10000);
		assertTrue("name " + nameLabel.getText() + ", price " + priceInput.getText() + " at " + host.current() + dialogText(), quoted);
		if (price != null) {
			priceInput.setText(price);
		}
		((EditText) page.findViewById(IdRes.quantityInput)).setText(qty);
		if (agreement != null) {
			((EditText) page.findViewById(IdRes.percentInput)).setText(agreement);
			((EditText) page.findViewById(IdRes.volumeInput)).setText(seat);
		}
		// As a user pauses: the price field's own quote request is answered before the order goes.
		host.runUntil(() -> false, 500);
		page.findViewById(IdRes.confirmButton).performClick();
		assertTrue(host.runUntil(() -> dialogText().length() > 0, 10000));
	}

	/** Confirms the order dialog shown; returns the server's answer. */
	private static String confirm(AndroidHost host) {
		// A loading dialog may be on top of it: the confirm is the showing dialog that asks.
		assertTrue(dialogText(), host.runUntil(() -> AndroidHost.dialog("确认要提交该委托吗") != null, 10000));
		Dialog d = AndroidHost.dialog("确认要提交该委托吗");
		int asked = ShadowDialog.getShownDialogs().size();
		d.findViewById(IdRes.dialogOkButton).performClick();
		assertTrue(host.runUntil(() -> answer(asked) != null, 10000));
		Dialog answer = answer(asked);
		answer.dismiss();
		return AndroidHost.text(answer);
	}

	/** The last dialog shown since the first asked ones and still showing, not the loading one a multi-frame reply may show, or null. */
	private static Dialog answer(int asked) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		Dialog answer = null;
		for (Dialog d : shown.subList(asked, shown.size())) {
			if (d.isShowing() && !AndroidHost.text(d).contains("正在加载")) {
				answer = d;
			}
		}
		return answer;
	}

	private static void query(AndroidHost host) {
		shown(host, XinSBTransaction.class).findViewById(IdRes.queryButton).performClick();
		assertTrue(host.runUntil(() -> shown(host, XinSBYXDCX.class) != null, 10000));
	}

	@Test
	public void intentionSellFoundInQuery() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = orderPage("意向卖出");
			fill(host, "430002", "中科软", "8.80", "500", null, null);
			String answer = confirm(host);
			assertTrue(answer, answer.contains("委托已提交"));
			query(host);
			assertTrue(host.runUntil(() -> host.screenTexts().containsAll(Arrays.asList("430002", "意向卖出", "8.80", "500", "002001")), 10000));
		} finally {
			server.stop();
		}
	}

	@Test
	public void fixedPriceBuyAndDealConfirmationFoundInQuery() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			// A fixed-price buy below the last price 6.20 stays open on the board.
			AndroidHost host = orderPage("定价买入");
			fill(host, "430003", "北京时代", "6.00", "200", null, null);
			String answer = confirm(host);
			assertTrue(answer, answer.contains("委托已提交"));
			query(host);
			assertTrue(host.runUntil(() -> host.screenTexts().containsAll(Arrays.asList("430003", "定价买入", "6.00", "200", "已报")), 10000));

			// The board's first row, another seat's intention to sell 2000 of 430002 at 8.50 (agreement 900001):
			// its row opens the deal confirmation buy with code, agreement and seat filled in.
			XinSBYXDCX board = shown(host, XinSBYXDCX.class);
			ListView rows = (ListView) board.findViewById(IdRes.column_dragable_list);
			assertTrue(host.runUntil(() -> host.screenTexts().containsAll(Arrays.asList("900001", "002123", "意向卖出")), 10000));
			rows.performItemClick(null, 0, 0);
			assertTrue(host.runUntil(() -> shown(host, XinSBTransaction.class) != null, 10000));
			XinSBTransaction page = shown(host, XinSBTransaction.class);
			assertTrue(host.runUntil(() -> "900001".equals(((TextView) page.findViewById(IdRes.percentInput)).getText().toString())
					&& "002123".equals(((TextView) page.findViewById(IdRes.volumeInput)).getText().toString()), 10000));
			fill(host, null, "中科软", null, "500", null, null);
			answer = confirm(host);
			assertTrue(answer, answer.contains("成交确认已成交"));
			// The query page shown again: searching the code asks the board anew.
			query(host);
			EditText search = (EditText) shown(host, XinSBYXDCX.class).findViewById(IdRes.search_input);
			for (int i = 1; i <= 6; i++) {
				search.setText("430002".substring(0, i));
			}
			assertTrue(host.runUntil(() -> host.screenTexts().containsAll(Arrays.asList("900001", "1500", "部成")), 10000));
		} finally {
			server.stop();
		}
	}

	@Test
	public void priceBackAfterRefusedDotUpdatesAmount() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = orderPage("定价买入");
			XinSBTransaction page = shown(host, XinSBTransaction.class);
			EditText codeInput = (EditText) page.findViewById(IdRes.codeInput);
			for (int i = 1; i <= 6; i++) {
				codeInput.setText("430003".substring(0, i));
			}
			EditText priceInput = (EditText) page.findViewById(IdRes.priceInput);
			assertTrue(host.runUntil(() -> "北京时代".equals(((TextView) page.findViewById(IdRes.nameLabel)).getText().toString()) && priceInput.length() > 0, 10000));
			((EditText) page.findViewById(IdRes.quantityInput)).setText("200");
			priceInput.setText("6.2");
			priceInput.setSelection(3);
			// Typed as a user types: a second dot is refused and the price goes back to 6.2.
			priceInput.getText().append(".");
			priceInput.getText().append("5");
			priceInput.getText().delete(3, 4);
			TextView amount = (TextView) page.findViewById(IdRes.amountLabel);
			assertTrue(amount.getText().toString(), "￥1240.00".equals(amount.getText().toString()));
		} finally {
			server.stop();
		}
	}

	@Test
	public void missingAgreementCheckedAndWrongSeatRefused() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = orderPage("成交确认买入");
			// No agreement number: the page's own check.
			fill(host, "430002", "中科软", "8.50", "100", "", "");
			assertTrue(dialogText(), host.runUntil(() -> AndroidHost.dialog("请选择股东账号") != null, 10000));
			AndroidHost.dialog("请选择股东账号").dismiss();
			// An agreement number with another seat than its own: the server refuses.
			fill(host, null, "中科软", "8.50", "100", "900001", "009999");
			assertTrue(dialogText(), host.runUntil(() -> AndroidHost.dialog("对方席位号与约定号不符") != null, 10000));
		} finally {
			server.stop();
		}
	}

	@Test
	public void fixedPriceSellAndDealConfirmationSellFoundInQuery() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			// A fixed-price sell above the last price 8.50 stays open on the board; the account holds 1000 of 430002.
			AndroidHost host = orderPage("定价卖出");
			fill(host, "430002", "中科软", "9.00", "200", null, null);
			String answer = confirm(host);
			assertTrue(answer, answer.contains("委托已提交"));
			query(host);
			assertTrue(host.runUntil(() -> host.screenTexts().containsAll(Arrays.asList("定价卖出", "9.00", "200", "已报")), 10000));

			// The board's second row, another seat's intention to buy 3000 of 430002 at 8.40 (agreement 900002),
			// opens the deal confirmation sell.
			assertTrue(host.runUntil(() -> host.screenTexts().containsAll(Arrays.asList("900002", "002456")), 10000));
			((ListView) shown(host, XinSBYXDCX.class).findViewById(IdRes.column_dragable_list)).performItemClick(null, 1, 1);
			assertTrue(host.runUntil(() -> shown(host, XinSBTransaction.class) != null
					&& "900002".equals(((TextView) shown(host, XinSBTransaction.class).findViewById(IdRes.percentInput)).getText().toString()), 10000));
			fill(host, null, "中科软", "8.40", "300", null, null);
			answer = confirm(host);
			assertTrue(answer, answer.contains("成交确认已成交"));

			// Agreement 900002 has 2700 left, partly dealt.
			query(host);
			EditText search = (EditText) shown(host, XinSBYXDCX.class).findViewById(IdRes.search_input);
			for (int k = 1; k <= 6; k++) {
				search.setText("430002".substring(0, k));
			}
			assertTrue(host.runUntil(() -> host.screenTexts().containsAll(Arrays.asList("900002", "2700", "部成")), 10000));
		} finally {
			server.stop();
		}
	}

	@Test
	public void quantityBeyondTheIntRangeIsTooLarge() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = orderPage("意向卖出");
			fill(host, "430002", "中科软", "8.80", "99999999999", null, null);
			assertTrue(dialogText(), host.runUntil(() -> AndroidHost.dialog("数量超过可用数量") != null, 10000));
		} finally {
			server.stop();
		}
	}

	@Test
	public void businessNotesOpenBundledPage() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = TradingPagesTest.loggedIn(StandInServer.PASSWORD);
			MultiBankTest.tab(host, "新三板");
			assertTrue(host.runUntil(() -> shown(host, XinSBFirstPage.class) != null, 10000));
			shown(host, XinSBFirstPage.class).findViewById(IdRes.secondary_button).performClick();
			assertTrue(host.runUntil(() -> shown(host, XinSBShortmessage.class) != null, 10000));
			WebView notes = (WebView) shown(host, XinSBShortmessage.class).findViewById(IdRes.short_message_web_view);
			assertTrue("file:///android_asset/ths/gfbjzr_js.html".equals(Shadows.shadowOf(notes).getLastLoadedUrl()));
		} finally {
			server.stop();
		}
	}
}

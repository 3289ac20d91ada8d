/*
 * Robolectric tests that drive the trading app's wealth-product pages end to end, each against its
 * own StandInServer on DEFAULT_PORT, which is stopped in a finally block so the port is free for
 * the next test even after a failed assertion. A test logs in through jhlc() and reaches every
 * page with menu(), which waits for JhlcFirstPage, taps the entry by title and waits for the
 * page's class. Because menu() needs the first page back, each page's back button is tapped before
 * the next menu() call. Results are read with answer(), which takes the next dialog's text and
 * dismisses it, or with sees(), which waits for texts on screen. Every wait gives up after 10
 * seconds and fails the test.
 */
package start;

import static org.junit.Assert.assertTrue;
import static start.MultiBankTest.shown;
import static start.MultiBankTest.tab;
import static start.RepurchaseTest.row;
import static start.TradingLoginTest.dialogText;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.evtanix.duliweituo.android.weituo.component.JhlcCashProductModification;
import com.evtanix.duliweituo.android.weituo.component.JhlcCashProductRegister;
import com.evtanix.duliweituo.android.weituo.component.JhlcContractSign;
import com.evtanix.duliweituo.android.weituo.component.JhlcFirstPage;
import com.evtanix.duliweituo.android.weituo.component.JhlcProductCheDan;
import com.evtanix.duliweituo.android.weituo.component.JhlcProductQuery;
import com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption;
import com.evtanix.duliweituo.android.weituo.component.JhlcProductSubscription;
import unnamed.FirstPageMenuItem;
import unnamed.IdRes;
import unnamed.ResourceId;

import standin.server.StandInServer;

/**
 * The trading app's wealth products, from its start: after login its tab 理财 opens JhlcFirstPage,
 * whose menu opens each page (frames 2972-2988 written inside the first page 2970 in
 * item_table.xml, the repurchase pages' frame ids too). The account holds 20000 shares of A10002
 * (its contract signed); A10001 and A10003 are in their subscription period, unsigned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class JhlcTest {

	/**
	 * The host's part: Android tells a spinner's listener of a selection only when it changes, after
	 * layout; Robolectric's default calls it on every setSelection, at once, and the pages that
	 * select again from onItemSelected (JhlcProductSubscription, JhlcContractSign) then never end.
	 */
	@Before
	public void realSpinnerSelection() {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@After
	public void defaultSpinnerSelection() {
		// Clearing the property gives any test class run later in the same JVM Robolectric's
		// default again. quitAll then ends the hosts this test started, whether it passed or
		// failed.
		System.clearProperty("robolectric.useRealSpinnerSelection");
		AndroidHost.quitAll();
	}

	/** From the trading start, logged in, to the wealth products' first page. */
	private static AndroidHost jhlc() {
		AndroidHost host = TradingPagesTest.loggedIn(StandInServer.PASSWORD);
		tab(host, "理财");
		// The message argument is evaluated before runUntil starts, so on failure it lists the
		// texts on screen just after the tab tap, not at the timeout.
		assertTrue("" + host.screenTexts(), host.runUntil(() -> shown(host, JhlcFirstPage.class) != null, 10000));
		return host;
	}

	/** Taps the first page's menu entry with that title and waits for the page of that class. */
	private static <T extends View> T menu(AndroidHost host, String title, Class<T> page) {
		// This is checked first so that a call made right after a page's back button waits for the
		// first page to return, instead of failing on a null view.
		assertTrue(host.runUntil(() -> shown(host, JhlcFirstPage.class) != null, 10000));
		ListView list = (ListView) shown(host, JhlcFirstPage.class).findViewById(IdRes.menu_list);
		ListAdapter adapter = list.getAdapter();
		int at = -1;
		// The loop stops at the first match, since at is then no longer negative. Each mismatch
		// sets at back to -1, so with no match it stays -1 and the assertion below names the
		// title. If two entries share a title, the first one wins.
		for (int i = 0; i < adapter.getCount() && at < 0; i++) {
			at = title.equals(((FirstPageMenuItem) adapter.getItem(i)).text) ? i : -1;
		}
		assertTrue("no menu entry " + title, at >= 0);
		row(list, at);
		// Only the class is awaited. The holdings, contract-state and cash-query entries all open
		// a JhlcProductCheDan, so this proves only that some page of that class came up.
		assertTrue(title, host.runUntil(() -> shown(host, page) != null, 10000));
		return shown(host, page);
	}

	/** Waits until the page shows all the texts. */
	private static void sees(AndroidHost host, String... texts) {
		// Every text must be present at the same moment, each one equal to a whole entry of
		// screenTexts. The failure message is built before the wait starts, so it shows the screen
		// as it was when the wait began.
		assertTrue(host.screenTexts() + "", host.runUntil(() -> host.screenTexts().containsAll(Arrays.asList(texts)), 10000));
	}

	/** The dialog that comes up next, its text, after which it is closed. */
	private static String answer(AndroidHost host) {
		// No particular text is awaited, so this returns whichever dialog comes up first, whether
		// it is the page's own input check or the server's answer.
		assertTrue(host.runUntil(() -> dialogText().length() > 0, 10000));
		String text = dialogText();
		// Dismissing the dialog before returning leaves the page beneath it free for the next tap.
		ShadowDialog.getLatestDialog().dismiss();
		return text;
	}

	/** Taps the positive button of the dialog shown, once it shows that text. */
	private static void confirm(AndroidHost host, String asking) {
		// The message is the dialog text as it was before the wait. After the positive button is
		// tapped, the caller reads the dialog that follows with answer().
		assertTrue(dialogText(), host.runUntil(() -> dialogText().contains(asking), 10000));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Subscribes the product of that table row with the amount typed; the answer shown. */
	private static String subscribe(AndroidHost host, int product, String amount) {
		JhlcProductSubscription page = menu(host, "理财产品认购", JhlcProductSubscription.class);
		// Rows are tapped by index, so the list must be loaded first. The tests use row 0 for
		// A10001 and row 1 for A10003.
		sees(host, "A10001", "稳健理财1号", "A10003");
		row((ListView) page.findViewById(IdRes.column_dragable_listview), product);
		((EditText) page.findViewById(IdRes.amount_input)).setText(amount);
		page.findViewById(IdRes.submit_button).performClick();
		String text = answer(host);
		// Tapping back at the end is what lets subscribe be called twice in a row, because the
		// next menu() waits for the first page.
		page.findViewById(IdRes.back_button).performClick();
		return text;
	}

	@Test
	public void signSubscribeAndCancel() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = jhlc();
			// The contract: the products left to sign, then the three documents, then the signature.
			JhlcContractSign sign = menu(host, "电子合同签署", JhlcContractSign.class);
			// Only unsigned products are listed here. Row 0 is 稳健理财1号, as the success message
			// below confirms.
			sees(host, "稳健理财1号", "成长理财3号");
			row((ListView) sign.findViewById(ResourceId.productList), 0);
			sign.findViewById(ResourceId.submitButton).performClick();
			// Submitting opens the first document, 风险揭示书. The three next-step taps that follow
			// each move one document on.
			sees(host, "风险揭示书");
			for (int step = 0; step < 3; step++) {
				sign.findViewById(ResourceId.nextStepButton).performClick();
			}
			String text = answer(host);
			assertTrue(text, text.contains("稳健理财1号电子合同签署成功"));
			sign.findViewById(ResourceId.backButton).performClick();

			// Row 0, A10001, was signed just above. Subscribing an unsigned product is refused in
			// missingFieldsCheckedAndUnsignedProductRefused.
			text = subscribe(host, 0, "5000");
			assertTrue(text, text.contains("认购委托已提交"));

			// The open subscription, cancelled.
			JhlcProductCheDan cancel = menu(host, "理财产品撤单", JhlcProductCheDan.class);
			// The 5000 typed shows as 5000.00 with the state 已报, and row 0 is the order tapped for
			// cancelling.
			sees(host, "A10001", "认购", "5000.00", "已报");
			row((ListView) cancel.findViewById(IdRes.column_list), 0);
			confirm(host, "你是否确认以上撤单委托");
			// The confirmation's positive button sends the cancel, and the server's answer comes
			// up as a separate dialog.
			text = answer(host);
			assertTrue(text, text.contains("撤单成功"));
			cancel.findViewById(IdRes.btn_back).performClick();
			menu(host, "理财委托查询", JhlcProductQuery.class);
			// The same order, now in the query page, must read 已撤.
			sees(host, "A10001", "认购", "5000.00", "已撤");
		} finally {
			server.stop();
		}
	}

	@Test
	public void redeemPart() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = jhlc();
			JhlcProductRedemption page = menu(host, "理财产品赎回", JhlcProductRedemption.class);
			// The holding of 20000 must be listed before row 0 is tapped.
			sees(host, "A10002", "20000");
			row((ListView) page.findViewById(IdRes.dragable_listview), 0);
			// The holding's 预期收益率, not its net value.
			TextView yield = (TextView) page.findViewById(IdRes.JhlcProductRedemption_detail_expectyield);
			// The detail box fills in after the row tap, so its text is awaited rather than read
			// at once.
			assertTrue("" + yield.getText(), host.runUntil(() -> "5.20%".equals(yield.getText().toString()), 10000));
			((EditText) page.findViewById(IdRes.JhlcProductRedemption_subginentamount)).setText("5000");
			page.findViewById(IdRes.JhlcProductRedemption_requestButton).performClick();
			String text = answer(host);
			assertTrue(text, text.contains("赎回委托已提交"));
			page.findViewById(IdRes.button_return).performClick();
			// Held 20000, 5000 of them frozen by the redemption.
			menu(host, "理财产品持仓", JhlcProductCheDan.class);
			// 20000 - 5000 = 15000 is the part still free beside the 20000 held.
			sees(host, "增利理财2号", "20000", "15000");
		} finally {
			server.stop();
		}
	}

	@Test
	public void purchaseRiskDealsAndContractStates() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = jhlc();
			// The purchase page's 风险级别 of A10002, the product open for purchase.
			JhlcProductSubscription purchase = menu(host, "理财产品申购", JhlcProductSubscription.class);
			// The purchase entry opens the same JhlcProductSubscription class as subscription,
			// with A10002 as row 0.
			sees(host, "A10002");
			row((ListView) purchase.findViewById(IdRes.column_dragable_listview), 0);
			TextView risk = (TextView) purchase.findViewById(IdRes.risk_level_value);
			assertTrue("" + risk.getText(), host.runUntil(() -> "中风险".equals(risk.getText().toString()), 10000));
			purchase.findViewById(IdRes.back_button).performClick();
			// The deal of the shares held, bought 30 days ago.
			JhlcProductQuery deals = menu(host, "理财成交查询", JhlcProductQuery.class);
			((EditText) deals.findViewById(IdRes.JhlcProductQuery_startDateText)).setText(
					LocalDate.now().minusDays(45).format(DateTimeFormatter.BASIC_ISO_DATE));
			// The start date is typed 45 days back in BASIC_ISO_DATE form, eight digits with no
			// separators, so the deal made 30 days ago falls inside the range. The end date is
			// left as the page set it.
			deals.findViewById(IdRes.JhlcProductQuery_requestButton).performClick();
			sees(host, "A10002", "申购", "20000.00", "已成交");
			deals.findViewById(IdRes.button_return).performClick();
			// The contracts, signed (A10002) and not.
			menu(host, "电子合同状态查询", JhlcProductCheDan.class);
			sees(host, "稳健理财1号", "未签署", "--", "增利理财2号", "已签署");
		} finally {
			server.stop();
		}
	}

	@Test
	public void registerAndChangeCashProduct() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = jhlc();
			JhlcCashProductRegister register = menu(host, "现金产品登记", JhlcCashProductRegister.class);
			sees(host, "C00001", "现金宝1号");
			row((ListView) register.findViewById(ResourceId.dragableListView), 0);
			((EditText) register.findViewById(ResourceId.amountInput)).setText("1000");
			// The row tap picked C00001, and the amount is typed before submitting.
			register.findViewById(ResourceId.submitButton).performClick();
			String text = answer(host);
			assertTrue(text, text.contains("现金宝1号登记成功"));
			register.findViewById(ResourceId.backButton).performClick();

			// Its trigger amount to 2000, its state to 停止.
			JhlcCashProductModification change = menu(host, "现金产品修改", JhlcCashProductModification.class);
			Spinner products = (Spinner) change.findViewById(ResourceId.product_spinner);
			// The spinner fills only after the products load. Its item must be a String equal to
			// code and name joined by two spaces.
			assertTrue(host.runUntil(() -> "C00001  现金宝1号".equals(products.getSelectedItem()), 10000));
			((EditText) change.findViewById(ResourceId.amount_input)).setText("2000");
			((ToggleButton) change.findViewById(ResourceId.state_switch)).setChecked(false);
			change.findViewById(ResourceId.confirm_button).performClick();
			// The confirmation is recognised by the new amount, 2000, in its text. Its positive
			// button then sends the change.
			confirm(host, "2000");
			text = answer(host);
			assertTrue(text, text.contains("现金宝1号修改成功"));
			change.findViewById(ResourceId.cancel_button).performClick();
			menu(host, "现金产品查询", JhlcProductCheDan.class);
			// The query must show the trigger amount as 2000.00 and the state 停止 set by the
			// unchecked toggle.
			sees(host, "C00001", "2000.00", "停止");
		} finally {
			server.stop();
		}
	}

	@Test
	public void missingFieldsCheckedAndUnsignedProductRefused() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = jhlc();
			// No amount: the page's own check.
			String text = subscribe(host, 0, "");
			// The empty amount never reaches the server; the page's own check answers.
			assertTrue(text, text.contains("请输入认购金额"));
			// 成长理财3号 (A10003), whose contract is not signed: the server refuses.
			text = subscribe(host, 1, "6000");
			assertTrue(text, text.contains("成长理财3号尚未签署电子合同"));
			// No trigger amount for a cash product.
			JhlcCashProductRegister register = menu(host, "现金产品登记", JhlcCashProductRegister.class);
			sees(host, "C00001");
			row((ListView) register.findViewById(ResourceId.dragableListView), 0);
			// The row is picked but no amount is typed before submitting.
			register.findViewById(ResourceId.submitButton).performClick();
			text = answer(host);
			assertTrue(text, text.contains("请输入触发金额"));
		} finally {
			server.stop();
		}
	}
}

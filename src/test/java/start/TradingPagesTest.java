package start;

import static org.junit.Assert.assertTrue;
import static start.TradingLoginTest.click;
import static start.TradingLoginTest.dialogText;
import static start.TradingLoginTest.holding;
import static start.TradingLoginTest.type;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.evtanix.duliweituo.android.weituo.component.WeituoHost;
import com.evtanix.duliweituo.android.weituo.component.WeituoLogin;
import com.evtanix.duliweituo.plat.android.Hexin;
import com.evtanix.duliweituo.plat.android.LoginAndRegisterActivity;
import unnamed.IdRes;
import unnamed.ResourceId;

import standin.server.StandInServer;

/**
 * The trading app's pages after login, each from the trading start through its own tabs and
 * menus: a sell in today's orders, deals, positions and cash; deal history by date range; a
 * bank-to-account transfer; the communication password change and the next login; the
 * auto-logout setting across a restart; a sale beyond the holding refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class TradingPagesTest {

	@After
	public void quitApps() {
		AndroidHost.quitAll();
	}

	/**
	 * From the trading start to its login page. Without a quotes user the app opens its phone
	 * login page after about 7 s (not again on a restart in the same test); the user goes back.
	 */
	static AndroidHost atLogin(boolean phoneLogin) {
		AndroidHost host = new AndroidHost();
		host.launch("com.evtanix.duliweituo.weituo.android.AndroidLogoActivity");
		assertTrue(host.runUntil(() -> host.find(WeituoLogin.class) != null, 30000));
		if (phoneLogin && host.runUntil(() -> host.current() instanceof LoginAndRegisterActivity, 12000)) {
			host.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			host.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		boolean back = host.runUntil(() -> host.current() instanceof Hexin, 5000);
		assertTrue("at " + host.current(), back);
		Spinner branches = (Spinner) host.current().findViewById(ResourceId.branch_spinner);
		assertTrue(host.runUntil(() -> branches.getAdapter() != null && branches.getAdapter().getCount() > 0, 10000));
		return host;
	}

	/** From the trading start to the page after login. */
	static AndroidHost loggedIn(String password) {
		AndroidHost host = atLogin(true);
		TradingLoginTest.login(host, password);
		boolean in = host.runUntil(() -> host.find(WeituoLogin.class) == null, 10000);
		assertTrue("at login: " + dialogText() + host.screenTexts(), in);
		boolean shown = host.runUntil(() -> host.screenTexts().contains("可用资金"), 10000);
		assertTrue("after login at " + host.current() + host.screenTexts(), shown);
		return host;
	}

	/** The value shown after a label (on the positions tab's capital panel). */
	static String after(AndroidHost host, String label) {
		List<String> texts = host.screenTexts();
		int at = texts.indexOf(label);
		return at < 0 || at + 1 >= texts.size() ? null : texts.get(at + 1);
	}

	static long fen(String yuan) {
		return yuan == null ? -1 : Math.round(Double.parseDouble(yuan.replace(",", "")) * 100);
	}

	/** Types a code and a quantity on the buy or sell tab shown and confirms; returns the dialog's text. */
	static String order(AndroidHost host, String code, String qty) {
		assertTrue(host.runUntil(() -> host.current().findViewById(IdRes.transaction_code) != null
				&& host.current().findViewById(IdRes.transaction_code).isShown(), 10000));
		type(host, IdRes.transaction_code, code);
		TextView price = (TextView) host.current().findViewById(IdRes.transaction_input_price);
		assertTrue(host.runUntil(() -> price.length() > 0, 10000));
		type(host, IdRes.transaction_input_quantity, qty);
		host.current().findViewById(IdRes.transaction_buy_confirm_button).performClick();
		assertTrue(host.runUntil(() -> dialogText().length() > 0, 10000));
		return dialogText();
	}

	@Test
	public void sellShowsInOrdersDealsPositionsAndCash() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = loggedIn(StandInServer.PASSWORD);
			assertTrue(host.runUntil(() -> "1000".equals(holding(host, "600036")) && fen(after(host, "可用资金")) > 0, 10000));
			long cash = fen(after(host, "可用资金"));

			// Sell 100 at the last price 12.18: it fills at once.
			click(host, "卖出");
			assertTrue(order(host, "600036", "100").contains("确认要提交该委托吗"));
			ShadowDialog.getLatestDialog().findViewById(IdRes.trasaction_dialog_buy_info).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("已成交"), 10000));
			ShadowDialog.getLatestDialog().dismiss();

			click(host, "当日委托");
			assertTrue(host.runUntil(() -> host.screenTexts().containsAll(Arrays.asList("招商银行", "卖出", "12.18", "100", "已成")), 10000));
			click(host, "当日成交");
			assertTrue(host.runUntil(() -> host.screenTexts().containsAll(Arrays.asList("招商银行", "卖出", "12.18", "100", "1218.00")), 10000));
			// The holding is 100 less; the cash grows by 1218.00 less commission 5.00 and stamp duty 1.22.
			click(host, "持仓");
			assertTrue(host.runUntil(() -> "900".equals(holding(host, "600036")), 10000));
			assertTrue(host.runUntil(() -> fen(after(host, "可用资金")) == cash + 121800 - 500 - 122, 10000));
		} finally {
			server.stop();
		}
	}

	private static String daysAgo(int days) {
		return LocalDate.now().minusDays(days).format(DateTimeFormatter.BASIC_ISO_DATE);
	}

	/** Sets the history tab's date range and taps its query button. */
	private static void queryHistory(AndroidHost host, String start, String end) {
		((EditText) host.current().findViewById(ResourceId.start_date)).setText(start);
		((EditText) host.current().findViewById(ResourceId.end_date)).setText(end);
		host.current().findViewById(ResourceId.query_button).performClick();
	}

	@Test
	public void historyShowsTheDealsOfTheRangeAndRefusesABadRange() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = loggedIn(StandInServer.PASSWORD);
			click(host, "历史成交");
			assertTrue(host.runUntil(() -> host.current().findViewById(ResourceId.query_button) != null
					&& host.current().findViewById(ResourceId.query_button).isShown(), 10000));
			// The holdings were bought 12 days (600036) and 20 days (000858) ago.
			queryHistory(host, daysAgo(25), daysAgo(0));
			assertTrue(host.runUntil(() -> host.screenTexts().containsAll(Arrays.asList("招商银行", daysAgo(12), "11.20",
					"1000", "五粮液", daysAgo(20), "31.00", "500", "15500.00")), 10000));
			queryHistory(host, daysAgo(15), daysAgo(5));
			assertTrue(host.runUntil(() -> host.screenTexts().contains(daysAgo(12)) && !host.screenTexts().contains("五粮液"), 10000));

			// The page's own checks: an end before the start, a range over a month.
			queryHistory(host, daysAgo(3), daysAgo(5));
			assertTrue(host.runUntil(() -> dialogText().contains("结束日期不能早于起始日期"), 5000));
			ShadowDialog.getLatestDialog().dismiss();
			queryHistory(host, daysAgo(40), daysAgo(0));
			assertTrue(host.runUntil(() -> dialogText().contains("查询区间不能超过一个月"), 5000));
		} finally {
			server.stop();
		}
	}

	/** Taps the trading menu's (WeituoHost) entry of that title. */
	private static void menu(AndroidHost host, String title) {
		WeituoHost menu = host.find(WeituoHost.class);
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (AndroidHost.texts(menu.getChildAt(i)).contains(title)) {
				menu.performItemClick(menu.getChildAt(i), i, i);
				return;
			}
		}
		assertTrue("no " + title, false);
	}

	/** Types the password into the trading menu's re-login dialog that holds the text, and confirms. */
	private static void relogin(String text, String password) {
		AlertDialog dialog = (AlertDialog) AndroidHost.dialog(text);
		AndroidHost.find(dialog.getWindow().getDecorView(), EditText.class).setText(password);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void idleSessionEndedAsksForThePasswordAndTheQueryAnswersAfter() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = loggedIn(StandInServer.PASSWORD);
			// The trading menu (WeituoHost) beside the pages after login opens the history among them.
			assertTrue(host.screenTexts().containsAll(Arrays.asList("股票交易", "历史查询", "退出")));
			menu(host, "历史查询");
			assertTrue(host.runUntil(() -> host.current().findViewById(ResourceId.query_button) != null
					&& host.current().findViewById(ResourceId.query_button).isShown() && host.screenTexts().contains("股票交易"), 10000));
			server.endTradingAfterIdle(1000);
			host.runUntil(() -> false, 1500);

			// The stand-in ended the session: the page's query brings the menu's password dialog.
			queryHistory(host, daysAgo(25), daysAgo(0));
			assertTrue(host.runUntil(() -> AndroidHost.dialog("请重新输入交易密码") != null, 10000));
			// An empty password keeps the dialog open with its note; after Cancel the next query asks again.
			relogin("请重新输入交易密码", "");
			host.runUntil(() -> false, 500);
			assertTrue("请输入密码！".equals(ShadowToast.getTextOfLatestToast()) && AndroidHost.dialog("请重新输入交易密码") != null);
			((AlertDialog) AndroidHost.dialog("请重新输入交易密码")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			queryHistory(host, daysAgo(25), daysAgo(0));
			assertTrue(host.runUntil(() -> AndroidHost.dialog("请重新输入交易密码") != null, 10000));
			relogin("请重新输入交易密码", "654321");
			assertTrue(host.runUntil(() -> AndroidHost.dialog("交易密码错误") != null, 10000));
			relogin("交易密码错误", StandInServer.PASSWORD);
			assertTrue(host.runUntil(() -> host.screenTexts().containsAll(Arrays.asList("五粮液", daysAgo(20))), 10000));
		} finally {
			server.stop();
		}
	}

	/** Fills the communication password tab's three fields and submits. */
	private static void revise(AndroidHost host, String old, String fresh, String again) {
		((EditText) host.current().findViewById(ResourceId.oldPasswordEdit)).setText(old);
		((EditText) host.current().findViewById(ResourceId.newPasswordEdit)).setText(fresh);
		((EditText) host.current().findViewById(ResourceId.confirmPasswordEdit)).setText(again);
		host.current().findViewById(ResourceId.submitButton).performClick();
	}

	@Test
	public void changedCommunicationPasswordHoldsForTheNextLogin() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = loggedIn(StandInServer.PASSWORD);
			click(host, "修改密码");
			assertTrue(host.runUntil(() -> host.current().findViewById(ResourceId.submitButton) != null
					&& host.current().findViewById(ResourceId.submitButton).isShown(), 10000));
			// The page's own check, then the server's: a wrong old password.
			revise(host, StandInServer.PASSWORD, "654321", "654322");
			assertTrue(host.runUntil(() -> dialogText().contains("两次输入的新密码不一致"), 5000));
			ShadowDialog.getLatestDialog().dismiss();
			revise(host, "111111", "654321", "654321");
			assertTrue(host.runUntil(() -> dialogText().contains("原密码错误"), 10000));
			ShadowDialog.getLatestDialog().dismiss();
			revise(host, StandInServer.PASSWORD, "654321", "654321");
			assertTrue(host.runUntil(() -> dialogText().contains("通讯密码修改成功"), 10000));
			ShadowDialog.getLatestDialog().dismiss();
			host.current().finish();
			host.runUntil(() -> false, 1000);

			// The next start: the old communication password is refused, the new one logs in.
			AndroidHost again = atLogin(false);
			// The broker's login asks for the communication password: its field shows.
			EditText comm = (EditText) again.find(WeituoLogin.class).findViewById(ResourceId.comm_password_edit);
			assertTrue(again.runUntil(comm::isShown, 5000));
			comm.setText(StandInServer.PASSWORD);
			TradingLoginTest.login(again, StandInServer.PASSWORD);
			assertTrue(again.runUntil(() -> dialogText().contains("通讯密码错误"), 10000));
			ShadowDialog.getLatestDialog().dismiss();
			comm.setText("654321");
			TradingLoginTest.login(again, StandInServer.PASSWORD);
			assertTrue(again.runUntil(() -> again.screenTexts().contains("可用资金"), 10000));
		} finally {
			server.stop();
		}
	}

	/** Opens the trading settings from the options menu; returns their timeout spinner. */
	private static Spinner settings(AndroidHost host) {
		Shadows.shadowOf(host.current()).clickMenuItem(6034);
		assertTrue(host.runUntil(() -> host.current().findViewById(ResourceId.timeoutSpinner) != null
				&& host.current().findViewById(ResourceId.timeoutSpinner).isShown(), 10000));
		return (Spinner) host.current().findViewById(ResourceId.timeoutSpinner);
	}

	@Test
	public void autoLogoutSettingHoldsAfterARestart() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = loggedIn(StandInServer.PASSWORD);
			Spinner timeout = settings(host);
			assertTrue("30分钟".equals(timeout.getSelectedItem()));
			timeout.setSelection(0);
			assertTrue(host.runUntil(() -> "15分钟".equals(timeout.getSelectedItem()), 2000));
			CheckBox keepAlive = (CheckBox) host.current().findViewById(ResourceId.keepAliveCheckBox);
			assertTrue(keepAlive.isChecked());
			host.current().findViewById(ResourceId.keepAliveLayout).performClick();
			host.runUntil(() -> false, 500);
			host.current().finish();
			host.runUntil(() -> false, 1000);

			AndroidHost again = atLogin(false);
			Spinner after = settings(again);
			assertTrue("15分钟".equals(after.getSelectedItem()));
			assertTrue(!((CheckBox) again.current().findViewById(ResourceId.keepAliveCheckBox)).isChecked());
		} finally {
			server.stop();
		}
	}

	private static void fill(AndroidHost host, int id, String text) {
		((EditText) host.current().findViewById(id)).setText(text);
	}

	@Test
	public void transfersMoveCashBothWays() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = loggedIn(StandInServer.PASSWORD);
			assertTrue(host.runUntil(() -> fen(after(host, "可用资金")) > 0, 10000));
			long cash = fen(after(host, "可用资金"));
			click(host, "银证转账");
			Spinner banks = (Spinner) host.current().findViewById(ResourceId.bank_spinner);
			assertTrue(host.runUntil(() -> banks.isShown() && banks.getAdapter() != null && banks.getAdapter().getCount() > 0, 10000));

			// A wrong bank password is refused.
			fill(host, ResourceId.transfer_amount_edit, "000000");
			fill(host, ResourceId.bank_password_edit, StandInServer.PASSWORD);
			fill(host, ResourceId.security_password_edit, "1000");
			host.current().findViewById(ResourceId.transfer_button).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("银行密码或交易密码错误"), 10000));
			ShadowDialog.getLatestDialog().dismiss();

			fill(host, ResourceId.transfer_amount_edit, StandInServer.BANK_PASSWORD);
			host.current().findViewById(ResourceId.transfer_button).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("银行转证券") && dialogText().contains("1000.00"), 10000));
			// The question ends with its question mark, no full stop after.
			assertTrue(dialogText().contains("确认要转账吗？") && !dialogText().contains("？。"));
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("转账成功"), 10000));
			ShadowDialog.getLatestDialog().dismiss();

			// The bank balance, asked with the bank and fund passwords, is 1000.00 less.
			fill(host, ResourceId.stock_amount_edit, StandInServer.BANK_PASSWORD);
			fill(host, ResourceId.stock_price_edit, StandInServer.PASSWORD);
			host.current().findViewById(ResourceId.stock_order_button).performClick();
			TextView status = (TextView) host.current().findViewById(ResourceId.status_text);
			long bank = StandInServer.START_BANK_YUAN * 100 - 100000;
			assertTrue(host.runUntil(() -> status.getText().length() > 0 && fen(status.getText().toString()) == bank, 10000));

			// And 500.00 back to the bank on the stock-to-bank form, with its confirm step.
			fill(host, IdRes.inputOne, StandInServer.BANK_PASSWORD);
			fill(host, IdRes.inputTwo, StandInServer.PASSWORD);
			fill(host, IdRes.inputThree, "500");
			host.current().findViewById(IdRes.confirmButton).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("证券转银行") && dialogText().contains("500.00"), 10000));
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("转账成功"), 10000));
			ShadowDialog.getLatestDialog().dismiss();

			click(host, "持仓");
			assertTrue(host.runUntil(() -> fen(after(host, "可用资金")) == cash + 100000 - 50000, 10000));
			// The transfer records on the transfer tab.
			click(host, "银证转账");
			assertTrue(host.runUntil(() -> host.screenTexts().containsAll(Arrays.asList("银行转证券", "1000.00", "证券转银行", "500.00")), 10000));
		} finally {
			server.stop();
		}
	}

	@Test
	public void sellBeyondTheHoldingIsRefused() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = loggedIn(StandInServer.PASSWORD);
			assertTrue(host.runUntil(() -> "1000".equals(holding(host, "600036")), 10000));
			click(host, "卖出");
			assertTrue(order(host, "600036", "1100").contains("可卖数量不足"));
			ShadowDialog.getLatestDialog().dismiss();
			click(host, "持仓");
			assertTrue(host.runUntil(() -> "1000".equals(holding(host, "600036")), 10000));
		} finally {
			server.stop();
		}
	}

}

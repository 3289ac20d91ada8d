package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.ColumnDragableTable;
import com.evtanix.ui.component.CurdayWeituoLayout;
import com.evtanix.ui.component.Login;
import com.evtanix.ui.component.NavigationBar;
import com.evtanix.ui.component.TodayDeal;
import com.evtanix.ui.component.Transaction;
import com.evtanix.ui.component.WeiTuoBankToStockLayout;
import com.evtanix.ui.component.WeiTuoBankTransferNavi;
import com.evtanix.ui.component.WeiTuoChicangPage;
import com.evtanix.ui.component.WeiTuoChicangStockList;
import com.evtanix.ui.component.WeiTuoConfirm;
import com.evtanix.ui.component.WeiTuoRevisePassword;
import com.evtanix.ui.component.WeiTuoStockToBankLayout;
import com.evtanix.ui.component.WeiTuoTransferResult;
import com.evtanix.ui.component.WeituoChedan;
import com.evtanix.ui.component.WeituoChedanConfirm;
import com.evtanix.ui.component.WeituoHost;
import com.evtanix.ui.component.WeituoLoginLayout;

import standin.server.StandInServer;
import unnamed.AppGateway;

/**
 * The quotes app's own trading pages (remotewt "0"): from the start, the trade tab asks for the
 * quotes login, then (the account's mobile known from query_account) opens the trade login page
 * (2602) and after it the trade menu (2680), whose entries these tests use against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class QuotesWeituoTest {
	private StandInServer server;
	private AndroidHost host;

	@Before
	public void start() throws Exception {
		// The host's part: a spinner's listener hears of a selection after layout, as on Android (see JhlcTest).
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		host = QuotesStartTest.started();
	}

	@After
	public void stop() {
		AndroidHost.quitAll();
		server.stop();
	}

	/** The trade login's own checks on empty fields and a refused wrong password, then the right one. */
	@Test
	public void tradeLoginChecksFieldsAndRefusesWrongPassword() {
		toTradeLogin();
		WeituoLoginLayout login = host.find(WeituoLoginLayout.class);
		// The shown fields say what they are.
		assertEquals(Arrays.asList("资金账号", "交易密码"), hints(login, R.id.weituo_edit_account, R.id.weituo_edit_trade_password));
		assertEquals("记住账号", ((TextView) login.findViewById(R.id.weituo_cb_account)).getText().toString());
		// An earlier test's remembered account fills in with the branch shown: cleared as a user would.
		((EditText) login.findViewById(R.id.weituo_edit_account)).setText("");
		login.findViewById(R.id.weituo_btn_login).performClick();
		assertEquals("请输入资金账号", answerDialog());
		((EditText) login.findViewById(R.id.weituo_edit_account)).setText(StandInServer.ACCOUNT);
		login.findViewById(R.id.weituo_btn_login).performClick();
		assertEquals("请输入交易密码", answerDialog());
		tradeLogin("000000");
		assertEquals("交易密码错误，请重新输入。", answerDialog());
		assertTrue(host.find(WeituoHost.class) == null);
		tradeLogin(StandInServer.PASSWORD);
		assertTrue(host.runUntil(() -> host.find(WeituoHost.class) != null, 10000));
	}

	/** The trade frames keep the top bar: 行情 brings the market back, 交易 the trade menu. */
	@Test
	public void topBarLeadsFromTradingToMarketAndBack() {
		loggedIn();
		host.find(NavigationBar.class).findViewWithTag("2238").performClick();
		assertTrue(host.runUntil(() -> host.find(WeituoHost.class) == null && host.find(ColumnDragableTable.class) != null, 10000));
		tradeTab();
		assertTrue(host.runUntil(() -> host.find(WeituoHost.class) != null, 10000));
	}

	/** A buy: its confirm step, then the order in today's orders, the deal, the position and cash. */
	@Test
	public void buyShowsInOrdersDealsPositionsAndCash() {
		loggedIn();
		assertEquals("委托已提交，合同编号：1001，已成交，成交价格8.55。", order("买入", "600000", null, "100"));
		menu("当日委托");
		assertTrue(host.runUntil(() -> host.find(CurdayWeituoLayout.class) != null
				&& row(host.find(CurdayWeituoLayout.class), "浦发银行") != null, 10000));
		assertTrue(row(host.find(CurdayWeituoLayout.class), "浦发银行").containsAll(Arrays.asList("8.55", "100", "买入", "已成")));
		host.find(CurdayWeituoLayout.class).findViewById(R.id.back_btn).performClick();
		assertTrue(host.runUntil(() -> host.find(WeituoHost.class) != null, 10000));
		menu("当日成交");
		assertTrue(host.runUntil(() -> host.find(TodayDeal.class) != null
				&& row(host.find(TodayDeal.class), "浦发银行") != null, 10000));
		assertTrue(row(host.find(TodayDeal.class), "浦发银行").containsAll(Arrays.asList("8.55", "100", "买入", "855.00")));
		host.find(TodayDeal.class).findViewById(R.id.back_btn).performClick();
		assertTrue(host.runUntil(() -> host.find(TodayDeal.class) == null, 10000));
		assertEquals("100", holding("浦发银行"));
		// 855.00 and the fee of 5.00 out of 100000.00
		assertEquals("99140.00", cash());
	}

	/** A sell of part of a holding: the holding and the cash change. */
	@Test
	public void sellChangesHoldingAndCash() {
		loggedIn();
		assertEquals("委托已提交，合同编号：1001，已成交，成交价格12.18。", order("卖出", "600036", null, "100"));
		assertEquals("900", holding("招商银行"));
		// 1218.00 less the fees of 6.22 into 100000.00
		assertEquals("101211.78", cash());
	}

	/** Orders the account can't pay for or doesn't hold, or with no quantity, are refused, and nothing changes. */
	@Test
	public void ordersBeyondCashOrHoldingRefused() {
		loggedIn();
		assertTrue(order("买入", "600000", null, "100000").startsWith("可用资金不足："));
		assertEquals("可卖数量不足：可卖500股。", order("卖出", "000858", null, "600"));
		assertEquals("请输入委托数量", order("卖出", "000858", null, ""));
		assertEquals("500", holding("五粮液"));
		assertEquals("100000.00", cash());
	}

	/** An order with the price box emptied is refused with the price notice, and nothing changes. */
	@Test
	public void orderWithEmptyPriceRefused() {
		loggedIn();
		assertEquals("价格最多三位小数", order("买入", "600000", "", "100"));
		assertEquals("100000.00", cash());
	}

	/** An open order (bid below the market) is cancelled from the cancel list. */
	@Test
	public void cancelOpenOrder() {
		loggedIn();
		assertEquals("委托已提交，合同编号：1001，未成交。", order("买入", "600000", "8.10", "200"));
		menu("撤单");
		assertTrue(host.runUntil(() -> host.find(WeituoChedan.class) != null
				&& row(host.find(WeituoChedan.class), "浦发银行") != null, 10000));
		// Opened again (a new page), its list fills again.
		host.find(WeituoChedan.class).findViewById(R.id.back_btn).performClick();
		assertTrue(host.runUntil(() -> host.find(WeituoChedan.class) == null, 10000));
		menu("撤单");
		assertTrue(host.runUntil(() -> host.find(WeituoChedan.class) != null
				&& row(host.find(WeituoChedan.class), "浦发银行") != null, 10000));
		ListView list = (ListView) host.find(WeituoChedan.class).findViewById(R.id.codelist);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(host.runUntil(() -> host.find(WeituoChedanConfirm.class) != null, 10000));
		host.find(WeituoChedanConfirm.class).findViewById(R.id.confirm_btn).performClick();
		assertEquals("撤单成功，合同编号：1001。", answerDialog());
		assertTrue(host.runUntil(() -> row(host.find(WeituoChedan.class), "浦发银行") == null, 10000));
		host.find(WeituoChedan.class).findViewById(R.id.back_btn).performClick();
		assertTrue(host.runUntil(() -> host.find(WeituoChedan.class) == null, 10000));
		assertEquals("100000.00", cash());
	}

	/** Today's orders past the shown rows: scrolled, the list shows each row's own order. */
	@Test
	public void ordersListScrolledShowsEachRow() {
		loggedIn();
		for (int i = 1; i <= 15; i++) {
			order("买入", "600000", "8.10", String.valueOf(100 * i));
		}
		menu("当日委托");
		assertTrue(host.runUntil(() -> host.find(CurdayWeituoLayout.class) != null
				&& row(host.find(CurdayWeituoLayout.class), "浦发银行") != null, 10000));
		((ListView) host.find(CurdayWeituoLayout.class).findViewById(R.id.codelist)).scrollListBy(150);
		assertTrue(host.runUntil(() -> row(host.find(CurdayWeituoLayout.class), "1500") != null, 10000));
	}

	/** Cash from the bank into the account and back, each confirmed, then both in the transfer results. */
	@Test
	public void bankTransfersBothWaysShowInResults() {
		loggedIn();
		menu("银证转账");
		assertTrue(host.runUntil(() -> host.find(WeiTuoBankToStockLayout.class) != null
				&& host.find(WeiTuoBankToStockLayout.class).isShown(), 10000));
		View in = host.find(WeiTuoBankToStockLayout.class);
		assertEquals(Arrays.asList("银行密码", "交易密码", "转账金额"), hints(in, R.id.bank_password, R.id.deal_password, R.id.transfer_money));
		((EditText) in.findViewById(R.id.bank_password)).setText(StandInServer.BANK_PASSWORD);
		((EditText) in.findViewById(R.id.deal_password)).setText(StandInServer.PASSWORD);
		((EditText) in.findViewById(R.id.transfer_money)).setText("2000");
		in.findViewById(R.id.button_transfer).performClick();
		assertTrue(answerDialog().contains("业务：银行转证券\n金额：2000.00元"));
		assertEquals("转账成功：银行转证券2000.00元。", answerDialog());
		tab("证券转银行");
		assertTrue(host.runUntil(() -> host.find(WeiTuoStockToBankLayout.class) != null
				&& host.find(WeiTuoStockToBankLayout.class).isShown(), 10000));
		View out = host.find(WeiTuoStockToBankLayout.class);
		((EditText) out.findViewById(R.id.bank_password)).setText(StandInServer.BANK_PASSWORD);
		((EditText) out.findViewById(R.id.money_password)).setText(StandInServer.PASSWORD);
		((EditText) out.findViewById(R.id.transfer_money)).setText("500");
		out.findViewById(R.id.button_transfer).performClick();
		assertTrue(answerDialog().contains("业务：证券转银行\n金额：500.00元"));
		assertEquals("转账成功：证券转银行500.00元。", answerDialog());
		tab("转账查询");
		assertTrue(host.runUntil(() -> host.find(WeiTuoTransferResult.class) != null
				&& host.find(WeiTuoTransferResult.class).isShown(), 10000));
		assertTrue(host.runUntil(() -> AndroidHost.texts(host.find(WeiTuoTransferResult.class))
				.equals(Arrays.asList("2000.00", "成功", "银行转证券", "500.00", "成功", "证券转银行")), 10000));
		host.find(WeiTuoBankTransferNavi.class).findViewById(R.id.back).performClick();
		assertTrue(host.runUntil(() -> host.find(WeiTuoBankTransferNavi.class) == null, 10000));
		assertEquals("101500.00", cash());
	}

	/** Taps the transfer page's tab of that title. */
	private void tab(String title) {
		ViewGroup bar = (ViewGroup) host.find(WeiTuoBankTransferNavi.class).findViewById(R.id.navi_buttonbar);
		for (int i = 0; i < bar.getChildCount(); i++) {
			if (AndroidHost.texts(bar.getChildAt(i)).contains(title)) {
				bar.getChildAt(i).performClick();
				host.runUntil(() -> false, 300);
				return;
			}
		}
		throw new AssertionError("no tab " + title);
	}

	/** A changed trade password: the app asks for a new login, the old password is refused, the new one logs in. */
	@Test
	public void changedPasswordLogsInWithTheNewOne() {
		loggedIn();
		menu("修改交易密码");
		assertTrue(host.runUntil(() -> host.find(WeiTuoRevisePassword.class) != null, 10000));
		View page = host.find(WeiTuoRevisePassword.class);
		assertEquals(Arrays.asList("原交易密码", "新交易密码", "再次输入新交易密码"),
				hints(page, R.id.formerpassword, R.id.newpassword, R.id.repeatpassword));
		((EditText) page.findViewById(R.id.formerpassword)).setText(StandInServer.PASSWORD);
		((EditText) page.findViewById(R.id.newpassword)).setText("654321");
		((EditText) page.findViewById(R.id.repeatpassword)).setText("654321");
		page.findViewById(R.id.confirm).performClick();
		assertEquals("交易密码修改成功，请重新登录。", answerDialog());
		assertTrue(host.runUntil(() -> host.find(WeituoLoginLayout.class) != null, 10000));
		tradeLogin(StandInServer.PASSWORD);
		assertEquals("交易密码错误，请重新输入。", answerDialog());
		tradeLogin("654321");
		assertTrue(host.runUntil(() -> host.find(WeituoHost.class) != null, 10000));
	}

	/** Logs in to the quotes account and the trading account, to the trade menu. */
	private void loggedIn() {
		toTradeLogin();
		tradeLogin(StandInServer.PASSWORD);
		assertTrue(host.runUntil(() -> host.find(WeituoHost.class) != null, 10000));
	}

	/**
	 * From the menu: an order on the buy or sell page (the price the page fills in unless given),
	 * confirmed; returns the server's answer and goes back to the menu.
	 */
	private String order(String side, String code, String price, String qty) {
		menu(side);
		assertTrue(host.runUntil(() -> host.find(Transaction.class) != null, 10000));
		Transaction t = host.find(Transaction.class);
		assertEquals(side, ((TextView) t.findViewById(R.id.buy_button)).getText().toString());
		assertShownWhole(t, R.id.back, R.id.buy_button, R.id.stockcode, R.id.stockname, R.id.stockprice, R.id.stockvolume,
				R.id.dietingprice, R.id.zhangtingprice, R.id.seek_max, R.id.seekbar, R.id.buy_table, R.id.sell_table,
				R.id.minus_big, R.id.minus_medium, R.id.minus_small, R.id.plus_small, R.id.plus_medium, R.id.plus_big);
		((EditText) t.findViewById(R.id.stockcode)).setText(code);
		assertTrue(host.runUntil(() -> ((TextView) t.findViewById(R.id.stockname)).getText().length() > 0
				&& ((TextView) t.findViewById(R.id.stockprice)).getText().length() > 0, 10000));
		if (price != null) {
			((EditText) t.findViewById(R.id.stockprice)).setText(price);
		}
		((EditText) t.findViewById(R.id.stockvolume)).setText(qty);
		t.findViewById(R.id.buy_button).performClick();
		assertTrue(host.runUntil(() -> host.find(WeiTuoConfirm.class) != null || shownDialog() != null, 10000));
		if (host.find(WeiTuoConfirm.class) != null) {
			host.find(WeiTuoConfirm.class).findViewById(R.id.confirm).performClick();
		}
		String answer = answerDialog();
		assertTrue(host.runUntil(() -> host.find(WeiTuoConfirm.class) == null, 10000));
		t.findViewById(R.id.back).performClick();
		assertTrue(host.runUntil(() -> host.find(Transaction.class) == null, 10000));
		return answer;
	}

	/** The hints of a page's fields. */
	private static List<String> hints(View page, int... ids) {
		List<String> hints = new ArrayList<>();
		for (int id : ids) {
			hints.add(String.valueOf(((TextView) page.findViewById(id)).getHint()));
		}
		return hints;
	}

	/** Each view shows in full within its window (the popup), none cut off or laid out of sight. */
	private static void assertShownWhole(View page, int... ids) {
		for (int id : ids) {
			View v = page.findViewById(id);
			Rect shown = new Rect();
			assertTrue(v.getResources().getResourceEntryName(id), v.isShown() && v.getGlobalVisibleRect(shown)
					&& v.getHeight() > 0 && shown.width() == v.getWidth() && shown.height() == v.getHeight());
		}
	}

	/** The holding shown for a stock on the positions page (and back to the menu). */
	private String holding(String name) {
		openPositions();
		ListView list = (ListView) host.find(WeiTuoChicangStockList.class).findViewById(R.id.chicang_stockcode_list);
		List<String> row = null;
		for (int i = 0; i < list.getAdapter().getCount() && row == null; i++) {
			list.setSelection(i);
			host.runUntil(() -> false, 200);
			row = row(list, name);
		}
		closePositions();
		// name, value, profit, profit %, holding
		return row == null ? null : row.get(4);
	}

	/** The available cash shown on the positions page. */
	private String cash() {
		openPositions();
		String cash = ((TextView) host.find(WeiTuoChicangPage.class).findViewById(R.id.canuse_value)).getText().toString();
		closePositions();
		return cash;
	}

	private void openPositions() {
		menu("持仓");
		assertTrue(host.runUntil(() -> host.find(WeiTuoChicangPage.class) != null
				&& ((TextView) host.find(WeiTuoChicangPage.class).findViewById(R.id.canuse_value)).getText().length() > 0
				&& ((ListView) host.find(WeiTuoChicangPage.class).findViewById(R.id.chicang_stockcode_list)).getChildCount() > 0, 10000));
	}

	private void closePositions() {
		host.find(WeiTuoChicangPage.class).findViewById(R.id.back_btn).performClick();
		assertTrue(host.runUntil(() -> host.find(WeiTuoChicangPage.class) == null, 10000));
	}

	/** The texts of the shown list row (a child of the first list under root) that has the given text. */
	private static List<String> row(View root, String text) {
		ListView list = find(root, ListView.class);
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			List<String> texts = AndroidHost.texts(list.getChildAt(i));
			if (texts.contains(text)) {
				return texts;
			}
		}
		return null;
	}

	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The message of the dialog shown (waited for), answered as a user would. */
	private String answerDialog() {
		assertTrue(host.runUntil(() -> shownDialog() != null, 10000));
		Dialog dialog = shownDialog();
		TextView message = (TextView) dialog.findViewById(android.R.id.message);
		String text = message == null ? null : message.getText().toString();
		answer(dialog);
		host.runUntil(() -> shownDialog() == null, 5000);
		return text;
	}

	/** Taps the trade menu's entry of the given title. */
	private void menu(String title) {
		WeituoHost menu = host.find(WeituoHost.class);
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (AndroidHost.texts(menu.getChildAt(i)).contains(title)) {
				menu.performItemClick(menu.getChildAt(i), i, i);
				return;
			}
		}
		throw new AssertionError("no menu entry " + title + " in " + AndroidHost.texts(menu));
	}

	/**
	 * From the market: the trade tab asks for the quotes login (unless an earlier test in this JVM
	 * left its user in the session), then opens the trade login page (after the menu's 退出 where
	 * the app still counts an earlier test's trade login).
	 */
	private void toTradeLogin() {
		tradeTab();
		assertTrue(host.runUntil(() -> (host.find(Login.class) != null && shownDialog() != null)
				|| host.find(WeituoLoginLayout.class) != null || host.find(WeituoHost.class) != null, 10000));
		if (host.find(Login.class) != null) {
			ok(shownDialog());
			Login login = host.find(Login.class);
			((EditText) login.findViewById(R.id.user_name)).setText(StandInServer.QUOTES_USER);
			((EditText) login.findViewById(R.id.user_pwd)).setText(StandInServer.QUOTES_PASSWORD);
			login.findViewById(R.id.btn_login).performClick();
			assertTrue(host.runUntil(() -> !AppGateway.getSession().isTestUser(), 10000));
			login.findViewById(R.id.btn_selfcode_back).performClick();
			assertTrue(host.runUntil(() -> host.find(Login.class) == null, 10000));
			tradeTab();
		}
		assertTrue(host.runUntil(() -> host.find(WeituoLoginLayout.class) != null || host.find(WeituoHost.class) != null, 10000));
		if (host.find(WeituoHost.class) != null) {
			menu("退出");
		}
		assertTrue(host.runUntil(() -> host.find(WeituoLoginLayout.class) != null, 10000));
	}

	private void tradeTab() {
		host.find(NavigationBar.class).findViewWithTag("1260").performClick();
	}

	private void tradeLogin(String password) {
		((EditText) host.current().findViewById(R.id.weituo_edit_account)).setText(StandInServer.ACCOUNT);
		((EditText) host.current().findViewById(R.id.weituo_edit_trade_password)).setText(password);
		host.current().findViewById(R.id.weituo_btn_login).performClick();
	}

	/** The last alert shown that is still showing (loading dialogs come and go over it), or null. */
	private static Dialog shownDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** Answers a dialog with the button it shows (positive, else negative). */
	private static void answer(Dialog dialog) {
		android.widget.Button b = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
		if (b == null || !b.isShown()) {
			b = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
		}
		b.performClick();
	}

	private static void ok(Dialog dialog) {
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}
}

/*
 * Runs the trading app's margin pages end to end under Robolectric against a StandInServer that
 * holds one margin account. Each test logs in through marginLogin, opens a job from the first
 * page's menu with menu, and drives the page through its views while host.runUntil polls for
 * server answers and dialogs. The static helpers (keys, text, order, back, pickDate,
 * changePassword) all act on host.current(), so each one assumes the page it targets is the one
 * shown. The expected figures chain from one starting position of cash, holdings and debt, and
 * each test starts again from that position.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AndroidHost.dialog;

import java.time.LocalDate;
import java.util.List;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.evtanix.duliweituo.android.weituo.component.RzrqAssetDebtQuery;
import com.evtanix.duliweituo.android.weituo.component.RzrqChangePassword;
import com.evtanix.duliweituo.android.weituo.component.RzrqDbpTransaction;
import com.evtanix.duliweituo.android.weituo.component.RzrqDebtQueryPage;
import com.evtanix.duliweituo.android.weituo.component.RzrqFirstPage;
import com.evtanix.duliweituo.android.weituo.component.RzrqTransaction;
import com.evtanix.duliweituo.android.weituo.component.RzrqWeituoRecord;
import com.evtanix.duliweituo.android.weituo.component.RzrqYzzzTransferRecord;
import com.evtanix.duliweituo.android.weituo.component.RzrqYzzzTransform;
import com.evtanix.duliweituo.android.weituo.component.RzrqZjhk;
import unnamed.FirstPageMenuItem2;
import unnamed.IdRes;
import unnamed.ResourceId;

import standin.server.StandInServer;

/**
 * Margin trading from the trading app's start: a margin account's login opens the margin first page,
 * whose menu opens each job against the stand-in server's margin account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MarginTest {
	/**
	 * A fresh server for each test, so a test's orders, transfers or password change never reach
	 * the next test's starting figures.
	 */
	private StandInServer server;

	@Before
	public void startServer() throws Exception {
		// All tests bind the same DEFAULT_PORT, which is why stopServer must release it before the
		// next test's startServer runs.
		server = new StandInServer(StandInServer.DEFAULT_PORT);
		// Boolean.getBoolean reads the JVM system property start.verbose and is false when it is
		// unset, so server logging stays off unless it is passed as -Dstart.verbose=true.
		server.setVerbose(Boolean.getBoolean("start.verbose"));
		server.start();
	}

	@After
	public void stopServer() {
		// The app's hosts are quit first, while the server still answers, so pages that are
		// closing do not keep talking to a server that is already gone.
		AndroidHost.quitAll();
		server.stop();
	}

	/** From the trading start, the margin account's login, to the margin first page's menu. */
	static AndroidHost marginLogin() {
		// The shared trading start reaches the login page; the margin account and password then
		// choose the margin branch of the login.
		AndroidHost host = TradingPagesTest.atLogin(true);
		TradingLoginTest.login(host, StandInServer.MARGIN_ACCOUNT, StandInServer.PASSWORD);
		// Finding RzrqFirstPage is not enough, because its menu fills afterwards; the 融资买入 entry
		// on screen shows the menu is ready for menu() to click.
		boolean in = host.runUntil(() -> host.find(RzrqFirstPage.class) != null && host.screenTexts().contains("融资买入"), 10000);
		assertTrue(in);
		return host;
	}

	/** Taps the margin first page's menu entry of this name (its list's item click). */
	static void menu(AndroidHost host, String name) {
		// Reads the entries from the adapter, not from the child views, so an entry scrolled out
		// of sight can still be matched and clicked.
		ListView list = (ListView) host.find(RzrqFirstPage.class).findViewById(ResourceId.menuListView);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Matches the FirstPageMenuItem2's text field exactly, so the name must equal the
			// entry's label character for character.
			if (name.equals(((FirstPageMenuItem2) list.getAdapter().getItem(i)).text)) {
				// No row view is passed and the position doubles as the id, so the page's click
				// listener may only rely on the position.
				list.performItemClick(null, i, i);
				return;
			}
		}
		// Fails the test with the name that was asked for, rather than letting the page stay where
		// it is.
		throw new AssertionError("no menu entry " + name);
	}

	/** Types into a box of the page shown, key by key. */
	static void keys(AndroidHost host, int id, String keys) {
		EditText box = (EditText) host.current().findViewById(id);
		// Clears the box first, so a code typed before does not merge with the new one.
		box.setText("");
		for (char c : keys.toCharArray()) {
			// Appends one character at a time, so the page's text listeners see each partial code
			// the way real typing would produce it.
			box.append(String.valueOf(c));
			// A 50 ms run of the main looper after each key lets whatever the key started, such as
			// a lookup, happen before the next key arrives.
			host.runUntil(() -> false, 50);
		}
	}

	/** The text of a view of the page shown. */
	static String text(AndroidHost host, int id) {
		TextView v = (TextView) host.current().findViewById(id);
		// Returns null when the page shown has no view with this id, so a caller can poll with it
		// before the page has loaded.
		return v == null ? null : v.getText().toString();
	}

	@Test
	public void seesAssetsAndDebts() {
		AndroidHost host = marginLogin();
		// Expected figures from the starting position: collateral 150655.00 is the 100000 cash
		// plus the 50655.00 market value of the holdings, and 88870.00 available is 100000 minus
		// the 11130.00 owed.
		menu(host, "资产负债查询");
		// Cash 100000 and 2000 招商银行, 500 五粮液, 300 中国平安 bought on credit (11130.00 owed).
		assertTrue(host.runUntil(() -> host.find(RzrqAssetDebtQuery.class) != null
				&& "11130.00".equals(text(host, ResourceId.loan_value)), 10000));
		// Read only after the wait has seen the loan value, which means the whole answer has
		// already filled the page.
		assertEquals("150655.00", text(host, ResourceId.collateral_value));
		assertEquals("11130.00", text(host, ResourceId.total_debt));
		assertEquals("88870.00", text(host, ResourceId.available_loan_amount));
	}

	/** On an order form shown: types the code, waits for its quote, types the quantity and submits; the dialog's text. */
	static String order(AndroidHost host, String code, String qty) {
		// The form has to be an RzrqTransaction page; the same helper serves 融资买入, 融券卖出, 买券还券 and
		// 担保品买入.
		assertTrue(host.runUntil(() -> host.find(RzrqTransaction.class) != null, 10000));
		keys(host, IdRes.stock_code_edit, code);
		// A non-empty price box is the sign that the quote for the typed code has arrived;
		// submitting before it would send an order with no price.
		assertTrue(host.runUntil(() -> ((TextView) host.current().findViewById(IdRes.price_edit)).length() > 0, 10000));
		((EditText) host.current().findViewById(IdRes.quantity_edit)).setText(qty);
		host.current().findViewById(IdRes.submit_button).performClick();
		// Waits for either outcome: the confirmation a valid order gets, or the 系统信息 dialog that
		// carries a refusal.
		assertTrue(host.runUntil(() -> dialog("确认要提交该委托吗") != null || dialog("系统信息") != null, 10000));
		// Checks the confirmation first, so when both dialogs are somehow showing the
		// confirmation's text is the one returned.
		Dialog d = dialog("确认要提交该委托吗") != null ? dialog("确认要提交该委托吗") : dialog("系统信息");
		// Callers look for their key words in this text, for example 融资买入 for a confirmation or
		// 超出融资额度 for a refusal.
		return AndroidHost.text(d);
	}

	@Test
	public void financingBuyGrowsTheDebt() {
		AndroidHost host = marginLogin();
		menu(host, "融资买入");
		// 1000 shares of 600036; the quote is expected at 12.18, which the debt figures below
		// depend on.
		assertTrue(order(host, "600036", "1000").contains("融资买入"));
		dialog("确认要提交该委托吗").findViewById(IdRes.dialog_ok_button).performClick();
		// Only this dialog shows that the server took the order; the confirmation alone does not.
		assertTrue(host.runUntil(() -> dialog("融资买入委托已提交") != null, 10000));
		dialog("融资买入委托已提交").dismiss();
		// The page's back button returns to the first page, where menu() can find the next entry.
		host.current().findViewById(IdRes.back_button).performClick();
		assertTrue(host.runUntil(() -> host.find(RzrqFirstPage.class) != null, 10000));
		menu(host, "资产负债查询");
		// 1000 x 12.18 and 5.00 commission lent, beside the 11130.00 owed before.
		assertTrue(host.runUntil(() -> host.find(RzrqAssetDebtQuery.class) != null
				&& "23315.00".equals(text(host, ResourceId.loan_value)), 10000));
		// 100000 minus the 23315.00 now owed: the 11130.00 from before plus 1000 × 12.18 =
		// 12180.00 plus 5.00 commission, which is 12185.00.
		assertEquals("76685.00", text(host, ResourceId.available_loan_amount));
	}

	@Test
	public void repaysInCash() {
		AndroidHost host = marginLogin();
		menu(host, "直接还款");
		// The page loads the open debts first; 11130.00 on screen means they have arrived before
		// the code is typed.
		assertTrue(host.runUntil(() -> host.find(RzrqZjhk.class) != null && host.screenTexts().contains("11130.00"), 10000));
		keys(host, IdRes.stockCodeInput, "601318");
		// Typing 601318 fills the amount with that contract's whole debt, 11130.00; the test then
		// replaces it with a part payment.
		assertTrue(host.runUntil(() -> "11130.00".equals(text(host, IdRes.amountInput)), 10000));
		((EditText) host.current().findViewById(IdRes.amountInput)).setText("5000");
		host.current().findViewById(IdRes.confirmButton).performClick();
		assertTrue(host.runUntil(() -> dialog("确认要直接还款吗") != null, 10000));
		dialog("确认要直接还款吗").findViewById(ResourceId.confirmButton).performClick();
		assertTrue(host.runUntil(() -> dialog("还款成功") != null, 10000));
		// The dialog is found by its text, which here must include the rest of the debt: 11130.00
		// − 5000 = 6130.00.
		assertTrue(dialog("剩余融资负债6130.00元") != null);
	}

	@Test
	public void financingBuyOfAStockNotMarginableOrBeyondTheLimitRefused() {
		AndroidHost host = marginLogin();
		menu(host, "融资买入");
		// 300027 is refused as a stock not eligible for margin trading, before any confirmation
		// appears.
		assertTrue(order(host, "300027", "1000").contains("不是融资融券标的证券"));
		// The refusal has to be dismissed, otherwise order() would find it again on the next try.
		dialog("不是融资融券标的证券").dismiss();
		// 600519 at its quoted price × 1000 goes beyond the account's financing limit, so this is
		// refused too; its dialog is left open.
		assertTrue(order(host, "600519", "1000").contains("超出融资额度"));
		// A price typed with a second point is left as typed by the price steps.
		((EditText) host.current().findViewById(IdRes.price_edit)).setText("12.1.8");
		host.current().findViewById(IdRes.price_down_button).performClick();
		host.current().findViewById(IdRes.price_up_button).performClick();
		// Down then up would bring a valid price back to where it started; with a second point,
		// neither step may change the text at all.
		assertEquals("12.1.8", text(host, IdRes.price_edit));
		// The steps focus the price, which opens the page's keyboard; back closes it.
		host.current().findViewById(IdRes.back_button).performClick();
	}

	@Test
	public void shortSellShowsTheShortDebt() {
		AndroidHost host = marginLogin();
		menu(host, "融券卖出");
		// The short sale is 1000 shares of 600000, so that later the return of 1100 can be checked
		// against 1000 owed.
		assertTrue(order(host, "600000", "1000").contains("融券卖出"));
		dialog("确认要提交该委托吗").findViewById(IdRes.dialog_ok_button).performClick();
		assertTrue(host.runUntil(() -> dialog("融券卖出委托已提交") != null, 10000));
		dialog("融券卖出委托已提交").dismiss();
		host.current().findViewById(IdRes.back_button).performClick();
		assertTrue(host.runUntil(() -> host.find(RzrqFirstPage.class) != null, 10000));
		// Returning more than owed is refused; a return under the last price stays open (已报) and keeps the debt.
		menu(host, "买券还券");
		// 1100 is more than the 1000 shares borrowed; the refusal gives the amount owed, and it is
		// dismissed below by the start of its text.
		assertTrue(order(host, "600000", "1100").contains("超出融券负债：应还1000股"));
		dialog("超出融券负债").dismiss();
		((EditText) host.current().findViewById(IdRes.price_edit)).setText("8.10");
		((EditText) host.current().findViewById(IdRes.quantity_edit)).setText("1000");
		// Submitted directly instead of through order(), because the quote is already on the form
		// and order() would retype the code and overwrite the price.
		host.current().findViewById(IdRes.submit_button).performClick();
		assertTrue(host.runUntil(() -> dialog("确认要提交该委托吗") != null, 10000));
		dialog("确认要提交该委托吗").findViewById(IdRes.dialog_ok_button).performClick();
		assertTrue(host.runUntil(() -> dialog("买券还券委托已提交") != null, 10000));
		dialog("买券还券委托已提交").dismiss();
		host.current().findViewById(IdRes.back_button).performClick();
		assertTrue(host.runUntil(() -> host.find(RzrqFirstPage.class) != null, 10000));
		// Queried while the order at 8.10 is still open, so the debt must still be the full 1000
		// shares.
		menu(host, "融券负债查询");
		// 1000 浦发银行 owed, worth 1000 x 8.55.
		assertTrue(host.runUntil(() -> host.screenTexts().containsAll(List.of("600000", "1000", "8550.00")), 10000));
		// The query page is left with the back key, since back() then waits for the first page.
		back(host);
		// Bought back and returned: the debt is gone and the shares don't stay (market value 50655.00 as before).
		menu(host, "买券还券");
		// This time at the quoted price, so the return fills and clears the short debt.
		assertTrue(order(host, "600000", "1000").contains("买券还券"));
		dialog("确认要提交该委托吗").findViewById(IdRes.dialog_ok_button).performClick();
		assertTrue(host.runUntil(() -> dialog("买券还券委托已提交") != null, 10000));
		dialog("买券还券委托已提交").dismiss();
		host.current().findViewById(IdRes.back_button).performClick();
		assertTrue(host.runUntil(() -> host.find(RzrqFirstPage.class) != null, 10000));
		menu(host, "资产负债查询");
		// The total debt is back to the financing debt alone, so nothing of the short sale remains
		// in it.
		assertTrue(host.runUntil(() -> host.find(RzrqAssetDebtQuery.class) != null
				&& "11130.00".equals(text(host, ResourceId.total_debt)), 10000));
		// The market value matches the starting holdings exactly, which shows the 1000 shares
		// bought back went to the return and are not still held.
		assertEquals("50655.00", text(host, ResourceId.tatal_market_value));
	}

	/** The back key, down and up, on the page shown; back on the first page. */
	static void back(AndroidHost host) {
		// Both key events are sent, since a page may act on the key going down, the key coming up,
		// or both.
		host.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Every caller expects to land on the margin first page; a page that stayed open fails
		// here.
		assertTrue(host.runUntil(() -> host.find(RzrqFirstPage.class) != null, 10000));
	}

	@Test
	public void financingDebtsForADateRange() {
		AndroidHost host = marginLogin();
		menu(host, "融资负债查询");
		// The page must be open before its date icons are tapped.
		assertTrue(host.runUntil(() -> host.find(RzrqDebtQueryPage.class) != null, 10000));
		// The contract opened 20 days ago is outside the last week and inside the last month.
		LocalDate today = LocalDate.now();
		// The range from seven days ago to today leaves out the contract opened 20 days ago.
		pickDate(host, ResourceId.startDateIcon, today.minusDays(7));
		pickDate(host, ResourceId.endDateIcon, today);
		host.current().findViewById(ResourceId.submitButton).performClick();
		// The heading shows that the answer has arrived, but rows could still be filling.
		assertTrue(host.runUntil(() -> host.screenTexts().contains("融资负债"), 10000));
		// There is no event to wait for when something should not appear, so the test gives the
		// answer a full second before checking that 601318 is missing.
		host.runUntil(() -> false, 1000);
		assertTrue(!host.screenTexts().contains("601318"));
		// Widening the start to 30 days ago takes in the 20-day-old contract; the end date stays
		// at today.
		pickDate(host, ResourceId.startDateIcon, today.minusDays(30));
		host.current().findViewById(ResourceId.submitButton).performClick();
		assertTrue(host.runUntil(() -> host.screenTexts().containsAll(List.of("601318", "11130.00")), 10000));
	}

	static DatePickerDialog datePicker() {
		// ShadowDialog lists every dialog shown so far, including closed ones, so isShowing is
		// what picks the picker that is open now.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof DatePickerDialog && d.isShowing()) {
				return (DatePickerDialog) d;
			}
		}
		// Null until the picker appears, which is what pickDate polls for.
		return null;
	}

	/** Taps a date box's icon and sets the date on the picker it opens. */
	static void pickDate(AndroidHost host, int icon, LocalDate date) {
		host.current().findViewById(icon).performClick();
		// The picker can take a few looper turns to appear after the icon is tapped.
		assertTrue(host.runUntil(() -> datePicker() != null, 5000));
		DatePickerDialog picker = datePicker();
		// DatePickerDialog counts months from 0 and LocalDate from 1, so a March date,
		// getMonthValue 3, becomes month 2 here.
		picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		// The positive button is what passes the date back to the page; updateDate alone only
		// moves the picker.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A short run lets the chosen date reach the page's box before the next step reads it or
		// taps search.
		host.runUntil(() -> false, 300);
	}

	@Test
	public void changesThePassword() {
		AndroidHost host = marginLogin();
		menu(host, "修改密码");
		assertTrue(host.runUntil(() -> host.find(RzrqChangePassword.class) != null, 10000));
		changePassword(host, StandInServer.PASSWORD, "654321");
		// Success is only shown once the server has accepted the old password and stored the new
		// one.
		assertTrue(host.runUntil(() -> dialog("交易密码修改成功") != null, 10000));
		dialog("交易密码修改成功").dismiss();
		// The server now holds the new one: the old password no longer passes.
		changePassword(host, StandInServer.PASSWORD, "111111");
		assertTrue(host.runUntil(() -> dialog("原密码错误") != null, 10000));
	}

	static void changePassword(AndroidHost host, String old, String fresh) {
		((EditText) host.current().findViewById(ResourceId.original_password)).setText(old);
		((EditText) host.current().findViewById(ResourceId.new_password)).setText(fresh);
		((EditText) host.current().findViewById(ResourceId.confirm_password)).setText(fresh);
		// The same new value goes into both the new and the confirmation boxes, so a refusal can
		// only come from the old password.
		host.current().findViewById(ResourceId.change_password_btn).performClick();
	}

	@Test
	public void transfersCashFromTheBank() {
		AndroidHost host = marginLogin();
		menu(host, "银证转账");
		// The page is ready once it shows the linked bank, 中国工商银行.
		assertTrue(host.runUntil(() -> host.find(RzrqYzzzTransform.class) != null
				&& host.screenTexts().contains("转账银行:中国工商银行"), 10000));
		((EditText) host.current().findViewById(ResourceId.transferAmountInput)).setText("5000");
		host.current().findViewById(ResourceId.transferButton).performClick();
		// Gives the page a second after the transfer button before the bank and fund password
		// boxes are filled.
		host.runUntil(() -> false, 1000);
		((EditText) host.current().findViewById(ResourceId.bankPasswordInput)).setText(StandInServer.BANK_PASSWORD);
		((EditText) host.current().findViewById(ResourceId.fundPasswordInput)).setText(StandInServer.PASSWORD);
		host.current().findViewById(ResourceId.transferConfirmButton).performClick();
		assertTrue(host.runUntil(() -> dialog("确认要转账吗") != null, 10000));
		((AlertDialog) dialog("确认要转账吗")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(host.runUntil(() -> dialog("转账成功") != null, 10000));
		// The new balance must appear in a shown dialog: 100000 cash plus the 5000 transferred is
		// 105000.00.
		assertTrue(dialog("资金余额105000.00元") != null);
		dialog("转账成功").dismiss();
		// The records list it.
		host.current().findViewById(IdRes.navi_button).performClick();
		assertTrue(host.runUntil(() -> host.find(RzrqFirstPage.class) != null, 10000));
		menu(host, "转账流水");
		// The record must show the direction, the amount 5000.00 and the 成功 status, all at once.
		assertTrue(host.runUntil(() -> host.find(RzrqYzzzTransferRecord.class) != null
				&& host.screenTexts().containsAll(List.of("银行转证券", "5000.00", "成功")), 10000));
	}

	@Test
	public void movesCollateralIn() {
		AndroidHost host = marginLogin();
		menu(host, "担保品划转");
		// 400 of the ordinary account's 1000 招商银行 go in.
		assertTrue(host.runUntil(() -> host.find(RzrqDbpTransaction.class) != null, 10000));
		((EditText) host.current().findViewById(IdRes.stockCodeEdit)).setText("600036");
		((EditText) host.current().findViewById(IdRes.priceEdit)).setText("400");
		// 400 goes in the priceEdit box, the box this form reads the quantity from.
		host.current().findViewById(IdRes.submitButton).performClick();
		assertTrue(host.runUntil(() -> dialog("确认要划转吗") != null, 10000));
		// The confirmation's own dialogConfirmButton sends the move; until then nothing reaches
		// the server.
		dialog("确认要划转吗").findViewById(ResourceId.dialogConfirmButton).performClick();
		assertTrue(host.runUntil(() -> dialog("担保品转入成功") != null, 10000));
		dialog("担保品转入成功").dismiss();
		// The margin account's collateral grew by 400 x 12.18.
		back(host);
		menu(host, "资产负债查询");
		// 150655.00 + 400 × 12.18 = 150655.00 + 4872.00 = 155527.00.
		assertTrue(host.runUntil(() -> host.find(RzrqAssetDebtQuery.class) != null
				&& "155527.00".equals(text(host, ResourceId.collateral_value)), 10000));
		back(host);
		// Out again: the collateral held shows 2400 招商银行, then 2000.
		menu(host, "担保品转出");
		// The collateral list shows 2400 招商银行: the 2000 held at the start plus the 400 just moved
		// in.
		assertTrue(host.runUntil(() -> host.find(RzrqDbpTransaction.class) != null
				&& host.screenTexts().containsAll(List.of("600036", "2400")), 10000));
		((EditText) host.current().findViewById(IdRes.stockCodeEdit)).setText("600036");
		((EditText) host.current().findViewById(IdRes.priceEdit)).setText("400");
		host.current().findViewById(IdRes.submitButton).performClick();
		assertTrue(host.runUntil(() -> dialog("确认要划转吗") != null, 10000));
		dialog("确认要划转吗").findViewById(ResourceId.dialogConfirmButton).performClick();
		assertTrue(host.runUntil(() -> dialog("担保品转出成功") != null, 10000));
		dialog("担保品转出成功").dismiss();
		back(host);
		// The page is opened again so its holdings list is reloaded from the server after the
		// move.
		menu(host, "担保品转出");
		// 2000 again, and 2400 gone, which shows the list was refreshed and not merely added to.
		assertTrue(host.runUntil(() -> host.find(RzrqDbpTransaction.class) != null
				&& host.screenTexts().containsAll(List.of("600036", "2000")) && !host.screenTexts().contains("2400"), 10000));
	}

	@Test
	public void collateralBuyShowsInTheOrdersOfADateRange() {
		AndroidHost host = marginLogin();
		menu(host, "担保品买入");
		// A collateral buy of 100 shares is expected to reach the confirmation, not a refusal.
		assertTrue(order(host, "600036", "100").contains("确认要提交该委托吗"));
		dialog("确认要提交该委托吗").findViewById(IdRes.dialog_ok_button).performClick();
		assertTrue(host.runUntil(() -> dialog("担保品买入委托已提交") != null, 10000));
		dialog("担保品买入委托已提交").dismiss();
		host.current().findViewById(IdRes.back_button).performClick();
		assertTrue(host.runUntil(() -> host.find(RzrqFirstPage.class) != null, 10000));
		menu(host, "历史委托");
		assertTrue(host.runUntil(() -> host.find(RzrqWeituoRecord.class) != null, 10000));
		LocalDate today = LocalDate.now();
		// The range from 30 to 10 days ago ends before today, so today's order must not be listed.
		pickDate(host, IdRes.start_date_icon, today.minusDays(30));
		pickDate(host, IdRes.end_date_icon, today.minusDays(10));
		host.current().findViewById(IdRes.date_search_button).performClick();
		// No event marks an empty answer, so the test waits 1.5 s before checking that 600036 is
		// absent.
		host.runUntil(() -> false, 1500);
		assertTrue(!host.screenTexts().contains("600036"));
		// Moving only the end date to today takes the order in, and the search is run again.
		pickDate(host, IdRes.end_date_icon, today);
		host.current().findViewById(IdRes.date_search_button).performClick();
		// The row must show code, quantity and side together, and by then it may be one row among
		// others.
		assertTrue(host.runUntil(() -> host.screenTexts().containsAll(List.of("600036", "100", "买入")), 10000));
	}
}

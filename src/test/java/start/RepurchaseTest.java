/*
 * Drives the trading app's repurchase pages end to end against a StandInServer that each test
 * starts and then stops in its finally block. repurchase() logs in and reaches the first page, and
 * menu() opens a page from that page's list. Each page is left by one of its own buttons, such as
 * query, confirm_button or btn_back, so that the next menu() call finds the first page again.
 * Contract rows are acted on through confirmRow(), and dates through setDate() and pickDate().
 * Every check polls with runUntil under a timeout, and where a page's content is asserted the
 * screen texts become the failure message.
 */
package start;

import static org.junit.Assert.assertTrue;
import static start.MultiBankTest.shown;
import static start.MultiBankTest.tab;
import static start.TradingPagesTest.fen;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseAllPage;
import com.evtanix.duliweituo.android.weituo.component.RePurChaseBuyPage;
import com.evtanix.duliweituo.android.weituo.component.RePurChaseCancelPage;
import com.evtanix.duliweituo.android.weituo.component.RePurChaseCeDanPage;
import com.evtanix.duliweituo.android.weituo.component.PledgePage;
import com.evtanix.duliweituo.android.weituo.component.RePurChaseLSWeiTuoPage;
import com.evtanix.duliweituo.android.weituo.component.RePurChaseOrderPage;
import com.evtanix.duliweituo.android.weituo.component.RePurChaseSQLiuShuiPage;
import com.evtanix.duliweituo.android.weituo.component.RePurChasePrePage;
import com.evtanix.duliweituo.android.weituo.component.RePurChaseStopPage;
import com.evtanix.duliweituo.android.weituo.component.bjhgFirstPage;
import unnamed.IdRes;
import unnamed.PageItem;
import unnamed.ResourceId;

import standin.server.StandInServer;

/**
 * The trading app's repurchase pages, from its start: after login its tab 报价回购 opens
 * bjhgFirstPage, whose menu opens each page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class RepurchaseTest {

	@After
	public void quitApps() {
		// Runs after every test, pass or fail, so no app from one test is still running when the
		// next one starts.
		AndroidHost.quitAll();
	}

	/** From the trading start, logged in, to the repurchase first page. */
	static AndroidHost repurchase() {
		AndroidHost host = TradingPagesTest.loggedIn(StandInServer.PASSWORD);
		tab(host, "报价回购");
		// The failure message carries all texts on screen, so a failed login or tab switch shows
		// what was there instead.
		assertTrue("" + host.screenTexts(), host.runUntil(() -> shown(host, bjhgFirstPage.class) != null, 10000));
		return host;
	}

	/** Taps the first page's menu entry with that title. */
	static void menu(AndroidHost host, String title) {
		// Waits first because the caller has usually just clicked a button that leads back here,
		// and the first page may not be shown yet.
		assertTrue(host.runUntil(() -> shown(host, bjhgFirstPage.class) != null, 10000));
		ListView list = (ListView) shown(host, bjhgFirstPage.class).findViewById(IdRes.pageList);
		ListAdapter adapter = list.getAdapter();
		// Matches each PageItem's text in adapter order. With two entries of one title the first
		// wins, and with none the loop falls through to the AssertionError.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (title.equals(((PageItem) adapter.getItem(i)).text)) {
				// The row view comes from the adapter rather than from the list's children, so an
				// entry works even when it is scrolled out of view. The position doubles as the
				// item id.
				list.performItemClick(adapter.getView(i, null, list), i, i);
				return;
			}
		}
		throw new AssertionError("no menu entry " + title);
	}

	/** Taps a row of a list (its adapter's own view). */
	static void row(ListView list, int position) {
		// As in menu(), a fresh adapter view is used, so the position does not need to be on
		// screen.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The buy page, its first product picked and its free cash shown. */
	static RePurChaseBuyPage buyPage(AndroidHost host) {
		menu(host, "回购买入");
		// Waiting for 205001 as well as the page ensures the product list has loaded before row 0
		// is tapped.
		assertTrue(host.runUntil(() -> shown(host, RePurChaseBuyPage.class) != null
				&& host.screenTexts().contains("205001"), 10000));
		RePurChaseBuyPage buy = shown(host, RePurChaseBuyPage.class);
		row((ListView) buy.findViewById(ResourceId.repurchase_list), 0);
		TextView available = (TextView) buy.findViewById(IdRes.quantity_text);
		// The free cash has not arrived for the picked product while quantity_text is still empty.
		assertTrue(host.runUntil(() -> available.length() > 0, 10000));
		return buy;
	}

	/** The free cash (fen) the buy page shows for a product picked; back to the first page after. */
	static long cash(AndroidHost host) {
		RePurChaseBuyPage buy = buyPage(host);
		// Read before the query click below, because that click is what leads back to the first
		// page where the next menu() call starts.
		long fen = fen(((TextView) buy.findViewById(IdRes.quantity_text)).getText().toString());
		buy.findViewById(IdRes.query).performClick();
		return fen;
	}

	/** Taps a row of a contract page's list and confirms its dialog. */
	static void confirmRow(AndroidHost host, View page, int listId, int position) {
		row((ListView) page.findViewById(listId), position);
		// Requires a showing dialog that has an okButton, since the latest dialog may still be an
		// earlier one that has closed.
		assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(ResourceId.okButton) != null, 5000));
		ShadowDialog.getLatestDialog().findViewById(ResourceId.okButton).performClick();
		// The condition is never true, so this only lets the app run for a full second while the
		// server answers; its result is ignored.
		host.runUntil(() -> false, 1000);
	}

	@Test
	public void earlyEndPaysBackAndStopEndsRenewal() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = repurchase();
			// Free cash in fen before the early end. cash() opens the buy page and returns to the
			// first page.
			long before = cash(host);
			// The contracts before today: 91 days renewing (bought 40 days ago), 14 days (10 days ago).
			menu(host, "提前购回");
			assertTrue("" + host.screenTexts(), host.runUntil(() -> shown(host, RePurChasePrePage.class) != null
					&& host.screenTexts().containsAll(Arrays.asList("报价回购91天", "50000.00", "报价回购14天", "20000.00")), 10000));
			RePurChasePrePage pre = shown(host, RePurChasePrePage.class);
			// Row 1 is the 14-day contract, second in the order asserted above.
			confirmRow(host, pre, IdRes.column_listview, 1);
			// 20000.00 back with 10 days at 0.72% a year (3.94).
			pre.findViewById(IdRes.confirm_button).performClick();
			// 20000.00 is 2000000 fen and 3.94 is 394 fen, so the cash must rise by exactly
			// 2000394. Because cash() runs inside the condition, each poll reopens the buy page
			// and returns to the first page, where the next poll's menu() call starts.
			assertTrue(host.runUntil(() -> cash(host) == before + 2000394, 10000));
			menu(host, "提前购回");
			assertTrue(host.runUntil(() -> shown(host, RePurChasePrePage.class) != null
					&& host.screenTexts().contains("报价回购91天") && !host.screenTexts().contains("报价回购14天"), 10000));
			shown(host, RePurChasePrePage.class).findViewById(IdRes.confirm_button).performClick();

			// Stop renewal of the 91-day contract: it leaves the renewal list.
			menu(host, "终止续做");
			assertTrue(host.runUntil(() -> shown(host, RePurChaseStopPage.class) != null
					&& host.screenTexts().contains("报价回购91天"), 10000));
			RePurChaseStopPage stop = shown(host, RePurChaseStopPage.class);
			// Row 0 is the 91-day contract.
			confirmRow(host, stop, IdRes.column_listview, 0);
			stop.findViewById(IdRes.confirm_button).performClick();
			menu(host, "终止续做");
			// Reopening the page reloads its list, and the contract's absence shows that the stop
			// took effect.
			assertTrue(host.runUntil(() -> shown(host, RePurChaseStopPage.class) != null
					&& !host.screenTexts().contains("报价回购91天"), 10000));
		} finally {
			server.stop();
		}
	}

	@Test
	public void reserveThenCancelAndTheStatementAndPledgesShowIt() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = repurchase();
			// The contracts with no reservation: 91 days, then 14 days (ends in 4 days).
			menu(host, "预约购回");
			assertTrue("" + host.screenTexts(), host.runUntil(() -> shown(host, RePurChaseOrderPage.class) != null
					&& host.screenTexts().containsAll(Arrays.asList("报价回购91天", "报价回购14天", "20000.00")), 10000));
			RePurChaseOrderPage order = shown(host, RePurChaseOrderPage.class);
			// The 14-day contract, reserved for two days on, and confirmed.
			row((ListView) order.findViewById(IdRes.listview), 1);
			// A negative count means days after today, so this picks the day after tomorrow.
			setDate(host, -2);
			// The confirmation dialog must show the chosen date before it is accepted.
			assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog().isShowing()
					&& AndroidHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(daysAgo(-2)), 5000));
			ShadowDialog.getLatestDialog().findViewById(ResourceId.okButton).performClick();
			// The success message appears in a floating window rather than a Toast, so it is read
			// through floating().
			assertTrue(host.runUntil(() -> floating().contains("预约购回成功，预约日期：" + daysAgo(-2) + "。"), 10000));
			order.findViewById(ResourceId.btn_back).performClick();
			// Among the reservations (before the 7-day one's), and cancelled.
			menu(host, "撤销预约");
			assertTrue("" + host.screenTexts(), host.runUntil(() -> shown(host, RePurChaseCancelPage.class) != null
					&& host.screenTexts().containsAll(Arrays.asList("报价回购14天", "20000.00", daysAgo(-2), "报价回购7天")), 10000));
			RePurChaseCancelPage cancel = shown(host, RePurChaseCancelPage.class);
			// Row 0 is the 14-day reservation just made; once it is cancelled, its name leaves the
			// list.
			confirmRow(host, cancel, IdRes.listview, 0);
			assertTrue(host.runUntil(() -> !host.screenTexts().contains("报价回购14天"), 10000));
			cancel.findViewById(IdRes.btn_CEDAN_confirm).performClick();
			// The statement and the pledge query list both of today (after the 7-day one's reservation).
			menu(host, "申请流水");
			assertTrue("" + host.screenTexts(), host.runUntil(() -> shown(host, RePurChaseSQLiuShuiPage.class) != null
					&& host.screenTexts().containsAll(Arrays.asList("预约购回", daysAgo(2), "撤销预约"))
					&& Collections.frequency(host.screenTexts(), daysAgo(0)) == 2, 10000));
			shown(host, RePurChaseSQLiuShuiPage.class).findViewById(IdRes.confirm_button).performClick();
			menu(host, "质押查询");
			// The pledge query must show the same two rows dated today.
			assertTrue("" + host.screenTexts(), host.runUntil(() -> shown(host, PledgePage.class) != null
					&& host.screenTexts().containsAll(Arrays.asList("报价回购14天", "撤销预约"))
					&& Collections.frequency(host.screenTexts(), daysAgo(0)) == 2, 10000));
		} finally {
			server.stop();
		}
	}

	@Test
	public void cancelListsTheStandingReservationAndCancelsIt() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = repurchase();
			// The 7-day contract's reservation (made 2 days ago) stands (已报); cancelled, it leaves the list.
			menu(host, "撤单");
			assertTrue("" + host.screenTexts(), host.runUntil(() -> shown(host, RePurChaseCeDanPage.class) != null
					&& host.screenTexts().containsAll(Arrays.asList("报价回购7天", "预约购回", daysAgo(2), "已报")), 10000));
			// Row 0 is that standing reservation, and confirming it cancels it.
			confirmRow(host, shown(host, RePurChaseCeDanPage.class), IdRes.listview, 0);
			assertTrue(host.runUntil(() -> !host.screenTexts().contains("报价回购7天"), 10000));
		} finally {
			server.stop();
		}
	}

	/** The texts of the app's floating windows shown now (its FloatingToast). */
	@SuppressWarnings("unchecked")
	static List<String> floating() {
		// Reads by reflection the root views held by WindowManagerGlobal, which covers every
		// window added through the window manager, floating ones included.
		Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
				RepurchaseTest.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
		List<String> texts = new ArrayList<>();
		// Iterates a snapshot of mViews taken once, so a change to the window list while texts are
		// collected cannot disturb the loop.
		for (View v : new ArrayList<>((List<View>) ReflectionHelpers.getField(global, "mViews"))) {
			// Views no longer attached to a window are skipped, so windows that have closed add no
			// texts.
			if (v.isAttachedToWindow()) {
				texts.addAll(AndroidHost.texts(v));
			}
		}
		return texts;
	}

	private static String daysAgo(int days) {
		// BASIC_ISO_DATE gives eight digits, yyyyMMdd with no separators, which is the form the
		// tests look for on screen. A negative count gives a day after today.
		return LocalDate.now().minusDays(days).format(DateTimeFormatter.BASIC_ISO_DATE);
	}

	/** Picks a date in the history page's start (1) or end (2) date dialog. */
	static void pickDate(AndroidHost host, View page, int field, int daysAgo) {
		// Any field value other than 1 opens the end-date dialog.
		page.findViewById(field == 1 ? ResourceId.et_start_date : ResourceId.et_end_date).performClick();
		setDate(host, daysAgo);
	}

	/** Sets the date dialog shown to a day and closes it with its positive button. */
	static void setDate(AndroidHost host, int daysAgo) {
		// The latest dialog must be a showing DatePickerDialog, so a click that never opened one
		// fails here after five seconds.
		assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog
				&& ShadowDialog.getLatestDialog().isShowing(), 5000));
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		LocalDate day = LocalDate.now().minusDays(daysAgo);
		// DatePickerDialog months run from 0 to 11 while LocalDate's run from 1 to 12, hence the
		// minus one.
		d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A short run with no condition lets the page take in the new date before the caller goes
		// on.
		host.runUntil(() -> false, 300);
	}

	@Test
	public void historyByDateRange() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = repurchase();
			menu(host, "历史委托");
			assertTrue(host.runUntil(() -> shown(host, RePurChaseLSWeiTuoPage.class) != null, 10000));
			View page = shown(host, RePurChaseLSWeiTuoPage.class);
			// The buys of the contracts, 40 and 10 days ago.
			pickDate(host, page, 1, 45);
			page.findViewById(ResourceId.btn_query).performClick();
			assertTrue("" + host.screenTexts(), host.runUntil(() -> host.screenTexts().containsAll(Arrays.asList(
					"报价回购91天", daysAgo(40), "50000.00", "报价回购14天", daysAgo(10), "20000.00")), 10000));
			// A start 15 days back keeps the buy from 10 days ago and drops the one from 40 days
			// ago, so the 91-day contract must vanish.
			pickDate(host, page, 1, 15);
			page.findViewById(ResourceId.btn_query).performClick();
			assertTrue(host.runUntil(() -> host.screenTexts().contains(daysAgo(10))
					&& !host.screenTexts().contains("报价回购91天"), 10000));
		} finally {
			server.stop();
		}
	}

	@Test
	public void emptyAmountAndAnEndBeforeTheStartAreMetByTheChecks() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = repurchase();
			// The buy page: a product picked, no amount.
			RePurChaseBuyPage buy = buyPage(host);
			// Submitting with repurchase_amount empty must be refused with a floating message
			// rather than placing an order.
			buy.findViewById(IdRes.submit).performClick();
			assertTrue(host.runUntil(() -> floating().contains("请输入数量"), 5000));
			buy.findViewById(IdRes.query).performClick();
			// The history page (the default start is 7 days ago): an end 20 days ago.
			menu(host, "历史委托");
			assertTrue(host.runUntil(() -> shown(host, RePurChaseLSWeiTuoPage.class) != null, 10000));
			View page = shown(host, RePurChaseLSWeiTuoPage.class);
			// An end 20 days ago against the default start 7 days ago puts the end 13 days before
			// the start.
			pickDate(host, page, 2, 20);
			page.findViewById(ResourceId.btn_query).performClick();
			// This check reports through an ordinary Toast, so ShadowToast reads it, unlike the
			// floating message above.
			assertTrue(host.runUntil(() -> "开始时间不能大于结束时间".equals(ShadowToast.getTextOfLatestToast()), 5000));
		} finally {
			server.stop();
		}
	}

	@Test
	public void buyMakesAContractAndTakesTheCash() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = repurchase();
			menu(host, "回购买入");
			// The products.
			assertTrue("" + host.screenTexts(), host.runUntil(() -> shown(host, RePurChaseBuyPage.class) != null
					&& host.screenTexts().containsAll(Arrays.asList("205001", "报价回购7天", "3.20%", "205008", "报价回购14天", "3.50%")), 10000));
			RePurChaseBuyPage buy = shown(host, RePurChaseBuyPage.class);
			// A product picked from the list fills the form with the free cash.
			row((ListView) buy.findViewById(ResourceId.repurchase_list), 0);
			EditText code = (EditText) buy.findViewById(IdRes.code1);
			TextView available = (TextView) buy.findViewById(IdRes.quantity_text);
			assertTrue(host.runUntil(() -> code.getText().toString().startsWith("205001") && available.length() > 0, 10000));
			long cash = fen(available.getText().toString());
			// More than 1000000 fen, that is 10000.00, so the buy below can be paid for.
			assertTrue(cash > 1000000);
			((EditText) buy.findViewById(IdRes.repurchase_amount)).setText("10000");
			buy.findViewById(IdRes.submit).performClick();
			// Runs for a second while the order is answered; nothing on screen is awaited.
			host.runUntil(() -> false, 1000);

			// The contract, on the early-end page.
			buy.findViewById(IdRes.query).performClick();
			menu(host, "提前购回");
			// The new contract must be listed for early end with the amount that was bought.
			assertTrue("" + host.screenTexts(), host.runUntil(() -> shown(host, RePurChasePrePage.class) != null
					&& host.screenTexts().containsAll(Arrays.asList("205001", "报价回购7天", "10000.00")), 10000));

			// The cash is 10000.00 less.
			View back = shown(host, RePurChasePrePage.class).findViewById(IdRes.confirm_button);
			back.performClick();
			menu(host, "回购买入");
			long before = cash;
			assertTrue(host.runUntil(() -> shown(host, RePurChaseBuyPage.class) != null, 10000));
			row((ListView) shown(host, RePurChaseBuyPage.class).findViewById(ResourceId.repurchase_list), 0);
			TextView again = (TextView) shown(host, RePurChaseBuyPage.class).findViewById(IdRes.quantity_text);
			// Buying 10000.00 costs 1000000 fen, so the free cash must have dropped by exactly
			// that amount.
			assertTrue("" + again.getText(), host.runUntil(() -> again.length() > 0 && fen(again.getText().toString()) == before - 1000000, 10000));
			// The buy among today's orders.
			shown(host, RePurChaseBuyPage.class).findViewById(IdRes.query).performClick();
			menu(host, "当日委托");
			assertTrue("" + host.screenTexts(), host.runUntil(() -> shown(host, RePurChaseAllPage.class) != null
					&& host.screenTexts().containsAll(Arrays.asList("205001", "买入", "10000.00", "已成交")), 10000));
		} finally {
			server.stop();
		}
	}
}

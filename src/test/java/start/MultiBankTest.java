package start;

import static org.junit.Assert.assertTrue;
import static start.TradingLoginTest.click;
import static start.TradingLoginTest.dialogText;

import java.util.Arrays;
import java.util.List;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.evtanix.duliweituo.android.weituo.component.DYHAccountCapitalQuery;
import com.evtanix.duliweituo.android.weituo.component.DYHBankToStock;
import com.evtanix.duliweituo.android.weituo.component.DYHBuyCapitalCollection;
import com.evtanix.duliweituo.android.weituo.component.DYHCurrencyNBHZ;
import com.evtanix.duliweituo.android.weituo.component.DYHInternalTransferHistory;
import com.evtanix.duliweituo.android.weituo.component.DYHInternalTransferQuery;
import com.evtanix.duliweituo.android.weituo.component.DYHStockToBank;
import com.evtanix.duliweituo.android.weituo.component.DYHZjlscxransferHistory;
import com.evtanix.duliweituo.android.weituo.component.DYHStockAndBKTransferHistory;
import com.evtanix.duliweituo.android.weituo.component.DyhFirstPage;
import unnamed.IdRes;
import unnamed.PageItem2;
import unnamed.ResourceId;

import standin.server.StandInServer;

/**
 * The trading app's multi-bank pages (DYH), from its start: after login its tab 多银行 opens
 * DyhFirstPage, whose menu opens each page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MultiBankTest {

	@After
	public void quitApps() {
		AndroidHost.quitAll();
	}

	/** From the trading start, logged in, to the multi-bank first page. */
	static AndroidHost multiBank() {
		AndroidHost host = TradingPagesTest.loggedIn(StandInServer.PASSWORD);
		tab(host, "多银行");
		// The failure message is everything on screen, so a timeout shows where the app stopped.
		assertTrue("" + host.screenTexts(), host.runUntil(() -> shown(host, DyhFirstPage.class) != null, 10000));
		return host;
	}

	/** Taps the trading window's tab with that name (its indicator takes the tap, not the text). */
	static void tab(AndroidHost host, String name) {
		// Searches the current activity's whole decor view for the first view showing that text.
		View v = TradingLoginTest.findText(host.current().getWindow().getDecorView(), name);
		// Climbs from the label through its parents to the nearest view with a click listener. The
		// walk stops at a parent that is not a View, such as the view root, and v then becomes
		// null.
		while (v != null && !v.hasOnClickListeners()) {
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		assertTrue("no tab " + name, v != null);
		v.performClick();
	}

	/** The shown view of that class, or null. */
	static <T extends View> T shown(AndroidHost host, Class<T> type) {
		T v = host.find(type);
		// find can return an instance that is hidden, for example a page left behind another.
		// isShown is true only when the view and all its ancestors are visible.
		return v != null && v.isShown() ? v : null;
	}

	/** Taps the first page's menu entry with that title. */
	static void menu(AndroidHost host, String title) {
		// Throws a NullPointerException if the first page is not shown. Callers reach it only
		// after waiting for DyhFirstPage.
		ListView list = (ListView) shown(host, DyhFirstPage.class).findViewById(IdRes.pageList);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Matches the whole label against each adapter item, which must be a PageItem2. The
			// first match wins.
			if (title.equals(((PageItem2) adapter.getItem(i)).label)) {
				// A fresh row view from the adapter is passed, so the entry is tapped even when it
				// is scrolled off screen. The position doubles as the item id.
				list.performItemClick(adapter.getView(i, null, list), i, i);
				return;
			}
		}
		throw new AssertionError("no menu entry " + title);
	}

	/** The page's back button, back to the first page. */
	static void back(AndroidHost host, View page, int backId) {
		page.findViewById(backId).performClick();
		// Fails the test unless the first page is visible again within 10 s.
		assertTrue(host.runUntil(() -> shown(host, DyhFirstPage.class) != null, 10000));
	}

	/** Answers the dialog shown with its positive button. */
	static void confirm() {
		// Assumes a dialog exists and that it is an AlertDialog. Otherwise the cast or the
		// getButton call throws.
		Dialog d = ShadowDialog.getLatestDialog();
		((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Closes the latest dialog if it is still showing. It does nothing when no dialog was ever
	 * shown.
	 */
	static void dismiss() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			d.dismiss();
		}
	}

	/** The cell after a row's first cell, n places on, in the texts shown. */
	static String cell(AndroidHost host, String first, int n) {
		// Screen texts come in view-tree order, so a row's cells follow its first cell. For
		// example, with texts [..., "88001234", a, b, c, "100000.00"], the call cell(host,
		// "88001234", 4) returns "100000.00".
		List<String> texts = host.screenTexts();
		int at = texts.indexOf(first);
		// Returns null when the first cell is absent or n runs past the end. Only the first
		// occurrence of the cell is used.
		return at < 0 || at + n >= texts.size() ? null : texts.get(at + n);
	}

	static void choose(AndroidHost host, Spinner spinner, int position) {
		// Spinner entries arrive from the server, so it waits until the wanted position exists
		// before setSelection.
		assertTrue(host.runUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position, 10000));
		spinner.setSelection(position);
		// The condition never holds, so this waits the full 300 ms. That lets the app react to the
		// new selection, for example by reloading dependent fields.
		host.runUntil(() -> false, 300);
	}

	@Test
	public void capitalOfEachAccountByCurrency() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = multiBank();
			menu(host, "资金查询");
			// The RMB tab first: the main account (the trading account's cash) and its sub-accounts.
			assertTrue(host.runUntil(() -> shown(host, DYHAccountCapitalQuery.class) != null
					&& host.screenTexts().containsAll(Arrays.asList("88001234", "88001251", "88001252")), 10000));
			// Offset 4 after an account number is its balance: 100000.00 for the main account and
			// 20000.00 for the sub-account 88001251.
			assertTrue("100000.00".equals(cell(host, "88001234", 4)) && "20000.00".equals(cell(host, "88001251", 4)));
			// The US dollar tab.
			click(host, "美元");
			// Switching tabs must show the dollar account 88001261 with 3000.00 and drop the RMB
			// sub-account 88001251, which proves the list was replaced rather than added to.
			assertTrue(host.runUntil(() -> host.screenTexts().contains("88001261")
					&& "3000.00".equals(cell(host, "88001261", 4)) && !host.screenTexts().contains("88001251"), 10000));
			// Its currency by name.
			assertTrue(cell(host, "88001261", 3), "美元".equals(cell(host, "88001261", 3)));
		} finally {
			server.stop();
		}
	}

	@Test
	public void bankToStockOnChosenBankShowsInCapitalAndHistory() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = multiBank();
			menu(host, "银证转账");
			assertTrue(host.runUntil(() -> shown(host, DYHBankToStock.class) != null, 10000));
			DYHBankToStock page = shown(host, DYHBankToStock.class);
			// The second bank (中国建设银行, of sub-account 88001251).
			choose(host, (Spinner) page.findViewById(ResourceId.bankSpinner), 1);
			((EditText) page.findViewById(ResourceId.bankAccount)).setText("6227000000005678");
			((EditText) page.findViewById(ResourceId.transferInAmount)).setText("1000");
			((EditText) page.findViewById(ResourceId.bankPassword)).setText(StandInServer.BANK_PASSWORD);
			// The page sends nothing yet. It first asks for confirmation, checked next.
			page.findViewById(ResourceId.transferInButton).performClick();
			// The confirmation must name 中国建设银行, which shows the spinner choice at position 1
			// reached the request.
			assertTrue(host.runUntil(() -> dialogText().contains("确认要转账吗") && dialogText().contains("中国建设银行"), 10000));
			confirm();
			assertTrue(host.runUntil(() -> dialogText().contains("转账成功"), 10000));
			dismiss();
			back(host, page, ResourceId.backButton);

			menu(host, "资金查询");
			// The sub-account of the chosen bank grows by the amount moved: 20000.00 + 1000 =
			// 21000.00.
			assertTrue(host.runUntil(() -> shown(host, DYHAccountCapitalQuery.class) != null
					&& "21000.00".equals(cell(host, "88001251", 4)), 10000));
			back(host, shown(host, DYHAccountCapitalQuery.class), ResourceId.backButton);

			menu(host, "银证转账流水");
			// The transfer history must list the direction, the bank and the amount, formatted
			// with two decimals.
			assertTrue(host.runUntil(() -> shown(host, DYHStockAndBKTransferHistory.class) != null
					&& host.screenTexts().containsAll(Arrays.asList("银行转证券", "中国建设银行", "1000.00")), 10000));
		} finally {
			server.stop();
		}
	}

	@Test
	public void stockToBankOnChosenBankShowsInFundFlow() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = multiBank();
			menu(host, "证券转银行");
			assertTrue(host.runUntil(() -> shown(host, DYHStockToBank.class) != null, 10000));
			DYHStockToBank page = shown(host, DYHStockToBank.class);
			// The third bank (交通银行, of sub-account 88001252 holding 5000.00).
			choose(host, (Spinner) page.findViewById(ResourceId.bankSpinner), 2);
			((EditText) page.findViewById(ResourceId.firstEdit)).setText("1200");
			((EditText) page.findViewById(ResourceId.secondEdit)).setText(StandInServer.BANK_PASSWORD);
			((EditText) page.findViewById(ResourceId.thirdEdit)).setText(StandInServer.PASSWORD);
			page.findViewById(ResourceId.submitButton).performClick();
			// The confirmation must name 交通银行, the bank at position 2.
			assertTrue(host.runUntil(() -> dialogText().contains("确认要转账吗") && dialogText().contains("交通银行"), 10000));
			confirm();
			assertTrue(host.runUntil(() -> dialogText().contains("转账成功"), 10000));
			dismiss();
			back(host, page, ResourceId.backButton);

			menu(host, "资金流水查询");
			// The fund flow must show the direction, the bank, 1200.00 and the sub-account
			// 88001252.
			assertTrue(host.runUntil(() -> shown(host, DYHZjlscxransferHistory.class) != null
					&& host.screenTexts().containsAll(Arrays.asList("证券转银行", "交通银行", "1200.00", "88001252")), 10000));
			back(host, shown(host, DYHInternalTransferQuery.class), IdRes.close_button);
			menu(host, "资金查询");
			// The sub-account pays out the amount: 5000.00 − 1200 = 3800.00.
			assertTrue(host.runUntil(() -> shown(host, DYHAccountCapitalQuery.class) != null
					&& "3800.00".equals(cell(host, "88001252", 4)), 10000));
		} finally {
			server.stop();
		}
	}

	@Test
	public void subAccountsCollectToMainAndShowInInternalHistory() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = multiBank();
			menu(host, "资金归集");
			// This page's balances carry three decimals, and offset 1 is the balance. Waiting for
			// the 汇总 row means the whole list has loaded.
			assertTrue(host.runUntil(() -> shown(host, DYHBuyCapitalCollection.class) != null
					&& "20000.000".equals(cell(host, "88001251", 1)) && host.screenTexts().contains("汇总"), 10000));
			DYHBuyCapitalCollection page = shown(host, DYHBuyCapitalCollection.class);
			page.findViewById(ResourceId.collectButton).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("确认要归集吗"), 10000));
			confirm();
			// Done: the page lists the accounts again, the sub-accounts' funds now in the main one.
			assertTrue(host.runUntil(() -> dialogText().contains("资金归集成功")
					&& "125000.000".equals(cell(host, "88001234", 1)) && "0.000".equals(cell(host, "88001251", 1))
					&& "0.000".equals(cell(host, "88001252", 1)), 10000));
			dismiss();
			back(host, page, ResourceId.backButton);

			menu(host, "内部划转流水");
			// The internal history must show the collection with one entry per sub-account and its
			// former balance.
			assertTrue(host.runUntil(() -> shown(host, DYHInternalTransferHistory.class) != null
					&& host.screenTexts().containsAll(Arrays.asList("资金归集", "88001251", "20000.00", "88001252", "5000.00")), 10000));
		} finally {
			server.stop();
		}
	}

	@Test
	public void transferBetweenAccountsInOneCurrency() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = multiBank();
			menu(host, "内部划转");
			assertTrue(host.runUntil(() -> shown(host, DYHCurrencyNBHZ.class) != null, 10000));
			DYHCurrencyNBHZ page = shown(host, DYHCurrencyNBHZ.class);
			Spinner in = (Spinner) page.findViewById(IdRes.in_account_spinner);
			Spinner out = (Spinner) page.findViewById(IdRes.out_account_spinner);
			// Three entries in the in-account spinner mean the default type's account list has
			// loaded. Without this wait, the type change below could race the first load.
			assertTrue(host.runUntil(() -> in.getAdapter() != null && in.getAdapter().getCount() == 3, 10000));
			// US dollars: out of 88001261 (3000.00) into 88001262.
			choose(host, (Spinner) page.findViewById(IdRes.type_spinner), 2);
			// Type position 2 reloads both spinners with the two dollar accounts. The first entry
			// reads "88001261(辅)".
			assertTrue(host.runUntil(() -> in.getAdapter().getCount() == 2 && "88001261(辅)".equals(in.getAdapter().getItem(0)), 10000));
			// In picks position 1 and out picks position 0. The next wait checks that the
			// in-account is 88001262.
			choose(host, in, 1);
			choose(host, out, 0);
			assertTrue(host.runUntil(() -> host.screenTexts().stream().anyMatch(t -> t.startsWith("转入账号88001262余额")), 10000));
			((EditText) page.findViewById(IdRes.amount_edit)).setText("500");
			((EditText) page.findViewById(IdRes.password_edit)).setText(StandInServer.PASSWORD);
			page.findViewById(IdRes.submit_button).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("确认要划转吗") && dialogText().contains("美元"), 10000));
			confirm();
			// The result dialog must state the amount with its currency. Unlike the transfer
			// pages, this dialog is closed with its positive button.
			assertTrue(host.runUntil(() -> dialogText().contains("划转成功") && dialogText().contains("500.00 美元"), 10000));
			confirm();
			back(host, page, IdRes.back_button);

			menu(host, "资金查询");
			assertTrue(host.runUntil(() -> shown(host, DYHAccountCapitalQuery.class) != null
					&& host.screenTexts().contains("88001251"), 10000));
			click(host, "美元");
			// The dollar balances move by 500: 3000.00 − 500 = 2500.00 in 88001261, and 500.00 now
			// in 88001262.
			assertTrue(host.runUntil(() -> "2500.00".equals(cell(host, "88001261", 4)) && "500.00".equals(cell(host, "88001262", 4)), 10000));
			back(host, shown(host, DYHAccountCapitalQuery.class), ResourceId.backButton);

			menu(host, "内部划转流水");
			// The internal history lists the transfer with both accounts and the amount.
			assertTrue(host.runUntil(() -> shown(host, DYHInternalTransferHistory.class) != null
					&& host.screenTexts().containsAll(Arrays.asList("内部划转", "88001261", "88001262", "500.00")), 10000));
		} finally {
			server.stop();
		}
	}

	@Test
	public void emptyAmountAndAmountBeyondBalanceRefused() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = multiBank();
			menu(host, "银证转账");
			assertTrue(host.runUntil(() -> shown(host, DYHBankToStock.class) != null, 10000));
			DYHBankToStock page = shown(host, DYHBankToStock.class);
			choose(host, (Spinner) page.findViewById(ResourceId.bankSpinner), 1);
			// The page's own check: no amount.
			((EditText) page.findViewById(ResourceId.bankAccount)).setText("6227000000005678");
			((EditText) page.findViewById(ResourceId.bankPassword)).setText(StandInServer.BANK_PASSWORD);
			// No amount is entered, so the page's own check answers before any request is sent.
			page.findViewById(ResourceId.transferInButton).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("请输入转账金额"), 10000));
			dismiss();
			// More than the bank holds (30000.00): the server refuses it.
			((EditText) page.findViewById(ResourceId.transferInAmount)).setText("30000.01");
			page.findViewById(ResourceId.transferInButton).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("银行余额不足"), 10000));
			dismiss();
			back(host, page, ResourceId.backButton);

			// Between accounts: the page sends an empty amount, the server refuses it, and one beyond the
			// account's funds.
			menu(host, "内部划转");
			assertTrue(host.runUntil(() -> shown(host, DYHCurrencyNBHZ.class) != null, 10000));
			DYHCurrencyNBHZ nbhz = shown(host, DYHCurrencyNBHZ.class);
			Spinner in = (Spinner) nbhz.findViewById(IdRes.in_account_spinner);
			assertTrue(host.runUntil(() -> in.getAdapter() != null && in.getAdapter().getCount() == 3, 10000));
			choose(host, in, 1);
			choose(host, (Spinner) nbhz.findViewById(IdRes.out_account_spinner), 2);
			((EditText) nbhz.findViewById(IdRes.password_edit)).setText(StandInServer.PASSWORD);
			// No amount is entered here either. This page sends the request anyway, and the
			// server's answer is what the test expects.
			nbhz.findViewById(IdRes.submit_button).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("划转金额不正确"), 10000));
			dismiss();
			((EditText) nbhz.findViewById(IdRes.amount_edit)).setText("5000.01");
			((EditText) nbhz.findViewById(IdRes.password_edit)).setText(StandInServer.PASSWORD);
			nbhz.findViewById(IdRes.submit_button).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("可用资金不足"), 10000));
		} finally {
			server.stop();
		}
	}
}

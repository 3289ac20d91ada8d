package start;

import static org.junit.Assert.assertTrue;
import static start.TradingLoginTest.dialogText;
import static start.TradingLoginTest.findText;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.evtanix.duliweituo.android.weituo.component.KFSJJFirstPage;
import com.evtanix.duliweituo.android.weituo.component.KFSJJccjj;
import com.evtanix.duliweituo.android.weituo.component.KFSJJdrwt;
import com.evtanix.duliweituo.android.weituo.component.KFSJJjjrg;
import com.evtanix.duliweituo.android.weituo.component.KFSJJjjsh;
import com.evtanix.duliweituo.android.weituo.component.KFSJJKeShenGouJJ;
import com.evtanix.duliweituo.android.weituo.component.KFSJJlscj;
import com.evtanix.duliweituo.android.weituo.component.KFSJJkh;
import com.evtanix.duliweituo.android.weituo.component.KFSJJRiskTest;
import com.evtanix.duliweituo.android.weituo.component.KFSJJlswt;
import com.evtanix.duliweituo.android.weituo.component.KFSJJfhsz;
import com.evtanix.duliweituo.android.weituo.component.KFSJJjjcd;
import com.evtanix.duliweituo.android.weituo.component.KFSJJjjzh;
import com.evtanix.duliweituo.android.weituo.component.KFSJJjjxxcx;
import com.evtanix.duliweituo.android.weituo.component.hbJJjjsg;
import com.evtanix.duliweituo.android.weituo.component.hbJJjjsh;
import com.evtanix.duliweituo.android.weituo.component.hbjjFirstPage;
import unnamed.IdRes;
import unnamed.ResourceId;

import standin.server.StandInServer;

/**
 * The trading app's open-end and money funds, from its start and login through the fund menu
 * (基金 on the menu after login, then the entries of the weituo_kfsjj.xml menu).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class FundTest {

	@After
	public void quitApps() {
		AndroidHost.quitAll();
	}

	/** Starts the trading app, logs in and opens the fund menu. */
	private static AndroidHost openFundMenu() {
		AndroidHost host = TradingPagesTest.loggedIn(StandInServer.PASSWORD);
		assertTrue(host.runUntil(() -> shown(host, "基金"), 10000));
		TradingLoginTest.click(host, "基金");
		assertTrue(host.runUntil(() -> showing(host, KFSJJFirstPage.class) && shown(host, "基金认购/申购"), 10000));
		return host;
	}

	/**
	 * Taps a field and types on the app's own keyboard, then its OK key while it still shows (a
	 * full fund code closes it by itself).
	 */
	private static void type(AndroidHost host, int field, String keys) {
		host.current().findViewById(field).performClick();
		host.runUntil(() -> false, 300);
		View board = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		View clear = findText(board, "清空");
		if (clear != null) {
			clear.performClick();
		}
		for (char c : keys.toCharArray()) {
			findText(board, String.valueOf(c)).performClick();
		}
		View ok = findText(board, "确定");
		if (ok != null) {
			ok.performClick();
		}
		host.runUntil(() -> false, 300);
	}

	private static boolean shown(AndroidHost host, String text) {
		return host.screenTexts().contains(text);
	}

	/** Taps the entry of a list (a menu, a table row) whose text is the given one. */
	private static void tapEntry(AndroidHost host, String text) {
		View v = inList(host.current().getWindow().getDecorView(), text);
		assertTrue("no " + text + " in a list of " + host.screenTexts(), v != null);
		View child = v;
		while (!(child.getParent() instanceof ListView)) {
			child = (View) child.getParent();
		}
		ListView list = (ListView) child.getParent();
		int position = list.getPositionForView(child);
		list.performItemClick(child, position, list.getItemIdAtPosition(position));
	}

	/** A shown view with the text inside a list. */
	private static View inList(View v, String text) {
		if (!v.isShown()) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
				if (p instanceof ListView) {
					return v;
				}
			}
			return null;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = inList(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	private static boolean showing(AndroidHost host, Class<? extends View> page) {
		View v = host.find(page);
		return v != null && v.isShown();
	}

	/** Opens an entry of the fund menu, going back to the menu first. */
	private static void menu(AndroidHost host, String entry, Class<? extends View> page) {
		for (int i = 0; i < 3 && !showing(host, KFSJJFirstPage.class); i++) {
			if (findText(host.current().getWindow().getDecorView(), "返回") != null) {
				TradingLoginTest.click(host, "返回");
			} else {
				// A page without a back button (KFSJJkh): the device's back key.
				host.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				host.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
			host.runUntil(() -> showing(host, KFSJJFirstPage.class), 3000);
		}
		assertTrue(showing(host, KFSJJFirstPage.class));
		tapEntry(host, entry);
		assertTrue("no " + page.getSimpleName(), host.runUntil(() -> showing(host, page), 10000));
	}

	/** The texts of the table row that shows the text (a fund's code), empty when none. */
	private static List<String> row(AndroidHost host, Class<? extends View> page, String text) {
		View v = inList(host.find(page), text);
		if (v == null) {
			return List.of();
		}
		View row = v;
		while (row.getParent() != null && !(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		return AndroidHost.texts(row);
	}

	private static void answer(int button) {
		Dialog d = ShadowDialog.getLatestDialog();
		((AlertDialog) d).getButton(button).performClick();
	}

	private static String text(AndroidHost host, int id) {
		return ((TextView) host.current().findViewById(id)).getText().toString();
	}

	/**
	 * The funds open for purchase are listed; a fund is subscribed (its confirm step), and the
	 * order and the new holding show; part of the holding is redeemed.
	 */
	@Test
	public void listSubscribeHoldingRedeem() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.setVerbose(Boolean.getBoolean("start.verbose"));
		server.start();
		try {
			AndroidHost host = openFundMenu();

			menu(host, "可申购基金", KFSJJKeShenGouJJ.class);
			assertTrue(host.runUntil(() -> shown(host, "易方达消费行业") && shown(host, "华夏成长混合"), 10000));

			// Purchase 10000.00 yuan of 110022 (net value 2.5610): 3904.72 shares.
			menu(host, "基金认购/申购", KFSJJjjrg.class);
			type(host, IdRes.code_edit, "110022");
			assertTrue(host.runUntil(() -> "易方达消费行业".equals(text(host, IdRes.name_text)), 10000));
			type(host, IdRes.amount_edit, "10000");
			host.current().findViewById(IdRes.btn_submit).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("确认要提交该委托吗"), 10000));
			answer(DialogInterface.BUTTON_POSITIVE);
			assertTrue(host.runUntil(() -> dialogText().contains("委托已提交"), 10000));
			ShadowDialog.getLatestDialog().dismiss();

			menu(host, "当日委托", KFSJJdrwt.class);
			assertTrue(host.runUntil(() -> row(host, KFSJJdrwt.class, "110022").containsAll(List.of("申购", "10000.00", "3904.72")), 10000));

			menu(host, "基金持仓", KFSJJccjj.class);
			assertTrue(host.runUntil(() -> row(host, KFSJJccjj.class, "110022").contains("3904.72"), 10000));

			// A holdings row opens the redemption page with its fund; 1000 shares are redeemed.
			tapEntry(host, "110022");
			assertTrue(host.runUntil(() -> showing(host, KFSJJjjsh.class) && "110022".equals(text(host, IdRes.fund_code_text)), 10000));
			type(host, IdRes.amount_edit, "1000");
			host.current().findViewById(IdRes.submit_button).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("赎回份额：1000.00"), 10000));
			answer(DialogInterface.BUTTON_POSITIVE);
			menu(host, "基金持仓", KFSJJccjj.class);
			assertTrue(host.runUntil(() -> row(host, KFSJJccjj.class, "110022").contains("2904.72"), 10000));

			// Both show in today's deal history.
			menu(host, "历史成交", KFSJJlscj.class);
			TradingLoginTest.click(host, "查询");
			assertTrue(host.runUntil(() -> row(host, KFSJJlscj.class, "110022").contains("申购")
					&& host.screenTexts().contains("赎回"), 10000));
		} finally {
			server.stop();
		}
	}

	/** Picks an entry of the choice dialog shown, then closes it. */
	private static void choose(AndroidHost host, String entry) {
		assertTrue(host.runUntil(() -> dialogText().contains(entry), 10000));
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView list = d.getListView();
		int at = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (entry.equals(String.valueOf(list.getAdapter().getItem(i)))) {
				at = i;
			}
		}
		assertTrue("no " + entry, at >= 0);
		list.performItemClick(null, at, at);
		host.runUntil(() -> false, 300);
		if (d.isShowing()) {
			d.dismiss();
		}
	}

	/**
	 * A fund is looked up by code in the fund information; a holding is converted into another
	 * fund of its company; the conversion order is cancelled and the shares come back; the
	 * dividend mode of a holding is changed.
	 */
	@Test
	public void lookUpConvertCancelDividend() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.setVerbose(Boolean.getBoolean("start.verbose"));
		server.start();
		try {
			AndroidHost host = openFundMenu();

			menu(host, "基金信息查询", KFSJJjjxxcx.class);
			assertTrue(host.runUntil(() -> shown(host, "易方达消费行业"), 10000));
			type(host, IdRes.code_edit, "000011");
			assertTrue(host.runUntil(() -> shown(host, "华夏大盘精选") && !shown(host, "易方达消费行业"), 10000));
			assertTrue(row(host, KFSJJjjxxcx.class, "000011").containsAll(List.of("2.1560", "华夏基金", "李强")));

			// 500 of the 2000.00 shares of 000001 (1.2340) into 000011 (2.1560): 286.17 shares.
			menu(host, "基金转换", KFSJJjjzh.class);
			host.runUntil(() -> false, 1000);
			host.current().findViewById(IdRes.out_fund_button).performClick();
			choose(host, "000001");
			host.current().findViewById(IdRes.in_fund_button).performClick();
			choose(host, "华夏大盘精选");
			type(host, IdRes.amount_edit, "500");
			host.current().findViewById(IdRes.submit_button).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("转换为华夏大盘精选286.17份"), 10000));
			answer(DialogInterface.BUTTON_POSITIVE);

			menu(host, "基金持仓", KFSJJccjj.class);
			assertTrue(host.runUntil(() -> row(host, KFSJJccjj.class, "000001").contains("1500.00")
					&& row(host, KFSJJccjj.class, "000011").contains("286.17"), 10000));

			// The conversion is still open: cancelling it gives the shares back.
			menu(host, "基金撤单", KFSJJjjcd.class);
			assertTrue(host.runUntil(() -> row(host, KFSJJjjcd.class, "000001").contains("转换"), 10000));
			tapEntry(host, "000001");
			assertTrue(host.runUntil(() -> dialogText().contains("你是否确认以上委托"), 10000));
			ShadowDialog.getLatestDialog().findViewById(ResourceId.confirmButton).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("撤单成功"), 10000));
			ShadowDialog.getLatestDialog().dismiss();
			assertTrue(host.runUntil(() -> row(host, KFSJJjjcd.class, "000001").isEmpty(), 10000));

			// The order history of today shows it cancelled.
			menu(host, "历史委托", KFSJJlswt.class);
			TradingLoginTest.click(host, "查询");
			assertTrue(host.runUntil(() -> row(host, KFSJJlswt.class, "000001").containsAll(List.of("转换", "已撤")), 10000));

			menu(host, "基金持仓", KFSJJccjj.class);
			assertTrue(host.runUntil(() -> row(host, KFSJJccjj.class, "000001").containsAll(List.of("2000.00", "红利再投资"))
					&& row(host, KFSJJccjj.class, "000011").isEmpty(), 10000));

			// The dividend mode of 000001 becomes cash.
			menu(host, "分红设置", KFSJJfhsz.class);
			assertTrue(host.runUntil(() -> "红利再投资".equals(text(host, ResourceId.fenhong_button)), 10000));
			// Its list: the fund's 当前份额 and 分红方式.
			assertTrue(host.runUntil(() -> row(host, KFSJJfhsz.class, "000001").containsAll(List.of("2000.00", "红利再投资")), 10000));
			host.current().findViewById(ResourceId.fund_name_button).performClick();
			choose(host, "华夏成长混合");
			host.current().findViewById(ResourceId.fenhong_button).performClick();
			choose(host, "现金分红");
			host.current().findViewById(IdRes.submit_button).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("分红方式已设置为现金分红"), 10000));
			ShadowDialog.getLatestDialog().dismiss();
			menu(host, "基金持仓", KFSJJccjj.class);
			assertTrue(host.runUntil(() -> row(host, KFSJJccjj.class, "000001").contains("现金分红"), 10000));
		} finally {
			server.stop();
		}
	}

	/**
	 * A money fund is purchased from the money fund menu (its confirm dialog) and shows in the
	 * money fund holdings; part of it is redeemed.
	 */
	@Test
	public void moneyFundPurchaseAndRedeem() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.setVerbose(Boolean.getBoolean("start.verbose"));
		server.start();
		try {
			AndroidHost host = openFundMenu();
			menu(host, "货币基金", hbjjFirstPage.class);
			assertTrue(host.runUntil(() -> shown(host, "基金申购"), 10000));

			// 3000.00 yuan of 003003 (1.0000).
			tapEntry(host, "基金申购");
			assertTrue(host.runUntil(() -> showing(host, hbJJjjsg.class) && text(host, IdRes.balance_value).length() > 0, 10000));
			type(host, IdRes.stock_code_edit, "003003");
			assertTrue(host.runUntil(() -> "华夏现金增利货币".equals(text(host, IdRes.stock_name_view)), 10000));
			type(host, IdRes.amount_edit, "3000");
			host.current().findViewById(IdRes.confirm_btn).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("申购金额：3000.00元"), 10000));
			ShadowDialog.getLatestDialog().findViewById(IdRes.confirmButton).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("委托已提交"), 10000));
			ShadowDialog.getLatestDialog().findViewById(IdRes.cancelButton).performClick();

			// The money fund redemption page lists the money funds held; a row fills its code.
			TradingLoginTest.click(host, "返回");
			assertTrue(host.runUntil(() -> showing(host, hbjjFirstPage.class), 10000));
			tapEntry(host, "基金赎回");
			assertTrue(host.runUntil(() -> showing(host, hbJJjjsh.class)
					&& row(host, hbJJjjsh.class, "003003").contains("3000.00")
					&& row(host, hbJJjjsh.class, "000198").contains("5000.00"), 10000));
			tapEntry(host, "003003");
			assertTrue(host.runUntil(() -> "华夏现金增利货币".equals(text(host, IdRes.stock_name_view)), 10000));
			type(host, IdRes.holding_amount_edit, "1000");
			host.current().findViewById(IdRes.confirm_btn).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("赎回份额：1000.00"), 10000));
			ShadowDialog.getLatestDialog().findViewById(IdRes.okButton).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("委托已提交"), 10000));
			ShadowDialog.getLatestDialog().findViewById(IdRes.cancelButton).performClick();
			TradingLoginTest.click(host, "返回");
			assertTrue(host.runUntil(() -> showing(host, hbjjFirstPage.class), 10000));
			tapEntry(host, "基金赎回");
			assertTrue(host.runUntil(() -> showing(host, hbJJjjsh.class)
					&& row(host, hbJJjjsh.class, "003003").contains("2000.00"), 10000));
		} finally {
			server.stop();
		}
	}

	/** A code of no money fund typed on the redemption page is queried once: one refusal shows. */
	@Test
	public void moneyFundRedeemUnknownCodeRefusedOnce() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = openFundMenu();
			menu(host, "货币基金", hbjjFirstPage.class);
			assertTrue(host.runUntil(() -> shown(host, "基金赎回"), 10000));
			tapEntry(host, "基金赎回");
			assertTrue(host.runUntil(() -> showing(host, hbJJjjsh.class), 10000));
			type(host, IdRes.stock_code_edit, "999999");
			assertTrue(host.runUntil(() -> AndroidHost.dialog("基金代码不存在：999999") != null, 10000));
			AndroidHost.dialog("基金代码不存在：999999").dismiss();
			host.runUntil(() -> false, 1500);
			assertTrue(AndroidHost.dialog("基金代码不存在：999999") == null);
		} finally {
			server.stop();
		}
	}

	/** A code of no fund and an amount beyond the cash are refused with the server's message. */
	@Test
	public void unknownFundAndAmountBeyondCashRefused() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.setVerbose(Boolean.getBoolean("start.verbose"));
		server.start();
		try {
			AndroidHost host = openFundMenu();
			menu(host, "基金认购/申购", KFSJJjjrg.class);
			type(host, IdRes.code_edit, "999999");
			assertTrue(host.runUntil(() -> dialogText().contains("基金代码不存在：999999"), 10000));
			ShadowDialog.getLatestDialog().dismiss();

			type(host, IdRes.code_edit, "161725");
			assertTrue(host.runUntil(() -> "招商中证白酒".equals(text(host, IdRes.name_text)), 10000));
			type(host, IdRes.amount_edit, "200000");
			host.current().findViewById(IdRes.btn_submit).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("可用资金不足"), 10000));
			ShadowDialog.getLatestDialog().dismiss();

			// Nothing was ordered.
			menu(host, "当日委托", KFSJJdrwt.class);
			host.runUntil(() -> false, 1000);
			assertTrue(row(host, KFSJJdrwt.class, "161725").isEmpty());
		} finally {
			server.stop();
		}
	}

	/**
	 * Fund accounts are opened with the companies the account has none with; the risk test page
	 * shows the server's questionnaire.
	 */
	@Test
	public void openFundAccountsAndRiskTest() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.setVerbose(Boolean.getBoolean("start.verbose"));
		server.start();
		try {
			AndroidHost host = openFundMenu();
			menu(host, "基金开户", KFSJJkh.class);
			assertTrue(host.runUntil(() -> shown(host, "易方达基金") && shown(host, "招商基金") && !shown(host, "华夏基金"), 10000));
			TradingLoginTest.click(host, "全部选中");
			host.current().findViewById(IdRes.submitButton).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("开户成功：易方达基金、招商基金"), 10000));
			answer(DialogInterface.BUTTON_POSITIVE);
			menu(host, "基金开户", KFSJJkh.class);
			host.runUntil(() -> false, 1000);
			assertTrue(!shown(host, "易方达基金") && !shown(host, "招商基金"));

			menu(host, "风险测评", KFSJJRiskTest.class);
			WebView web = (WebView) host.current().findViewById(ResourceId.riskTestWebView);
			assertTrue(host.runUntil(() -> String.valueOf(Shadows.shadowOf(web).getLastLoadedUrl()).endsWith("mobile_ask_new.html"), 10000));
			String page = new String(Files.readAllBytes(Paths.get(Shadows.shadowOf(web).getLastLoadedUrl().substring("file://".length()))),
					StandardCharsets.UTF_8);
			assertTrue(page, page.contains("基金风险承受能力测评") && page.contains("您能承受的最大亏损"));
		} finally {
			server.stop();
		}
	}
}

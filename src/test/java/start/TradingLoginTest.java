/*
 * Holds the helpers the trading tests share to drive the app like a user, plus two login tests.
 * Views are found by their shown text through a depth-first walk that skips hidden subtrees, text
 * is entered on the app's own popup keyboard one key label at a time, and dialog checks read the
 * latest dialog only while it shows. The positions list and capital panel are read from
 * host.screenTexts() by position relative to a known text, so these readers depend on the screen's
 * text order.
 */
package start;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.evtanix.duliweituo.android.weituo.component.WeituoLogin;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import unnamed.IdRes;
import unnamed.ResourceId;

import standin.server.StandInServer;

/**
 * The trading app's login and a buy: from its start, a wrong password is refused, the right one
 * logs in to the page after login (2607), and a buy shows in the positions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class TradingLoginTest {

	@After
	public void quitApps() {
		AndroidHost.quitAll();
	}

	static void login(AndroidHost host, String password) {
		login(host, StandInServer.ACCOUNT, password);
	}

	/** Types the account and password, and the communication password where its field shows empty, and logs in. */
	static void login(AndroidHost host, String account, String password) {
		WeituoLogin login = host.find(WeituoLogin.class);
		((EditText) login.findViewById(ResourceId.account_edit)).setText(account);
		((EditText) login.findViewById(ResourceId.password_edit)).setText(password);
		EditText comm = (EditText) login.findViewById(ResourceId.comm_password_edit);
		// Fills the communication password only when its field shows and is still empty, so a
		// value a caller typed beforehand, as the communication password change test does, is
		// kept.
		if (comm.isShown() && comm.length() == 0) {
			comm.setText(StandInServer.PASSWORD);
		}
		login.findViewById(ResourceId.login_button).performClick();
	}

	/** The holding column (股票余额) of a stock's row in the positions list shown. */
	static String holding(AndroidHost host, String code) {
		List<String> texts = host.screenTexts();
		int at = texts.indexOf(code);
		// The holding column sits four texts before the stock code in screen order; an index under
		// 8, including -1 for a code not shown, gives null so the caller keeps waiting. For a code
		// at index 12 the holding is the text at index 8.
		return at < 8 ? null : texts.get(at - 4);
	}

	/** Taps a field and types on the app's own keyboard, then its OK key. */
	static void type(AndroidHost host, int field, String keys) {
		host.current().findViewById(field).performClick();
		// A 300 ms wait so the popup keyboard opens before its content view is read.
		host.runUntil(() -> false, 300);
		View board = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (char c : keys.toCharArray()) {
			// Each character must be a shown key label on the popup; a missing one gives null and
			// the click throws.
			findText(board, String.valueOf(c)).performClick();
		}
		findText(board, "确定").performClick();
		// Lets the keyboard close and the field take its value before the next step.
		host.runUntil(() -> false, 300);
	}

	/** Taps the shown view whose text is the given one. */
	static void click(AndroidHost host, String text) {
		View v = findText(host.current().getWindow().getDecorView(), text);
		assertTrue("no " + text, v != null);
		v.performClick();
	}

	static View findText(View v, String text) {
		// isShown is false when the view or any ancestor is hidden, so a whole hidden subtree is
		// skipped without visiting its children.
		if (!v.isShown()) {
			return null;
		}
		// Matches the whole text exactly; the first match in depth-first order wins.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = findText(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Gives empty text when there is no dialog or the latest one has closed, so a contains
		// check keeps waiting until a new one shows.
		return d == null || !d.isShowing() ? "" : AndroidHost.text(d);
	}

	@Test
	public void wrongPasswordRefusedRightOneLogsInAndBuys() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = TradingPagesTest.atLogin(true);
			login(host, "654321");
			assertTrue(host.runUntil(() -> dialogText().contains("交易密码错误"), 10000));
			ShadowDialog.getLatestDialog().dismiss();

			login(host, StandInServer.PASSWORD);
			assertTrue(host.runUntil(() -> host.find(WeituoLogin.class) == null, 10000));
			// The page after login (2607): its tabs, the capital and the positions.
			assertTrue(host.runUntil(() -> host.screenTexts().containsAll(Arrays.asList("持仓", "买入", "卖出", "撤单", "可用资金"))
					&& "1000".equals(holding(host, "600036")), 10000));

			// Buy 100 shares on the buy tab, with the app's keyboard and its confirm dialog.
			click(host, "买入");
			assertTrue(host.runUntil(() -> host.current().findViewById(IdRes.transaction_code) != null
					&& host.current().findViewById(IdRes.transaction_code).isShown(), 10000));
			type(host, IdRes.transaction_code, "600036");
			assertTrue(host.runUntil(() -> "招商银行".equals(((TextView) host.current().findViewById(IdRes.transaction_stockname)).getText().toString())
					&& ((TextView) host.current().findViewById(IdRes.transaction_input_price)).length() > 0, 10000));
			type(host, IdRes.transaction_input_quantity, "100");
			host.current().findViewById(IdRes.transaction_buy_confirm_button).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("确认要提交该委托吗"), 10000));
			ShadowDialog.getLatestDialog().findViewById(IdRes.trasaction_dialog_buy_info).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("委托已提交"), 10000));
			ShadowDialog.getLatestDialog().dismiss();

			// The positions tab shows the new holding.
			click(host, "持仓");
			// The 1000 held before plus the 100 bought.
			assertTrue(host.runUntil(() -> "1100".equals(holding(host, "600036")), 10000));
		} finally {
			server.stop();
		}
	}

	@Test
	public void todayOrdersBeforeLoginShowTheWholeNotice() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = TradingPagesTest.atLogin(true);
			MultiBankTest.tab(host, "当日委托");
			// Before any login the today's-orders tab must show the whole logged-out notice as one
			// text.
			assertTrue(host.runUntil(() -> host.screenTexts().contains("交易已退出，请重新登录"), 10000));
		} finally {
			server.stop();
		}
	}
}

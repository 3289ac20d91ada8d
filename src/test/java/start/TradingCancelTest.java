package start;

import static org.junit.Assert.assertTrue;
import static start.TradingLoginTest.click;
import static start.TradingLoginTest.dialogText;
import static start.TradingLoginTest.type;
import static start.TradingPagesTest.after;
import static start.TradingPagesTest.fen;

import java.util.Arrays;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.evtanix.duliweituo.android.weituo.component.v14.WithDrawals;
import unnamed.IdRes;

import standin.server.StandInServer;

/**
 * The trading app's cancel: after login, a buy below the last price stays open and freezes its
 * cash; the cancel tab's list and confirm dialog cancel it and the cash comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class TradingCancelTest {

	@After
	public void quitApps() {
		// Runs after each test, pass or fail, so the apps launched by it do not carry into the
		// next one.
		AndroidHost.quitAll();
	}

	@Test
	public void openBuyFreezesCashAndCancelReturnsIt() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = TradingPagesTest.loggedIn(StandInServer.PASSWORD);
			assertTrue(host.runUntil(() -> host.screenTexts().containsAll(Arrays.asList("持仓", "买入", "撤单", "可用资金"))
					&& fen(after(host, "可用资金")) > 0, 10000));
			// The starting available cash in fen, read only once the capital panel shows a
			// positive amount; every later cash check is relative to it.
			long cash = fen(after(host, "可用资金"));

			// A buy of 100 at 11.00, below the last price 12.18: it stays open.
			click(host, "买入");
			assertTrue(host.runUntil(() -> host.current().findViewById(IdRes.transaction_code) != null
					&& host.current().findViewById(IdRes.transaction_code).isShown(), 10000));
			type(host, IdRes.transaction_code, "600036");
			TextView price = (TextView) host.current().findViewById(IdRes.transaction_input_price);
			assertTrue(host.runUntil(() -> price.length() > 0, 10000));
			// The app's price keyboard: clear the last price, then type the lower one.
			price.performClick();
			// A plain 300 ms wait: the condition never holds, so runUntil runs out its time and
			// its false result is ignored; it gives the popup keyboard time to open before it is
			// read.
			host.runUntil(() -> false, 300);
			View board = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			TradingLoginTest.findText(board, "清空").performClick();
			TradingLoginTest.findText(board, "隐藏").performClick();
			// The app fills the price field once the code is entered, so it is cleared on the
			// keyboard before the lower price is typed.
			type(host, IdRes.transaction_input_price, "11.00");
			type(host, IdRes.transaction_input_quantity, "100");
			host.current().findViewById(IdRes.transaction_buy_confirm_button).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("确认要提交该委托吗"), 10000));
			ShadowDialog.getLatestDialog().findViewById(IdRes.trasaction_dialog_buy_info).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("未成交"), 10000));
			ShadowDialog.getLatestDialog().dismiss();

			// The available cash went down by the frozen amount: 1100.00 and the fee.
			click(host, "持仓");
			// Strictly below cash less 110000 fen (100 × 11.00), so the freeze must include a
			// nonzero fee; the loop waits until the panel has caught up.
			assertTrue(host.runUntil(() -> fen(after(host, "可用资金")) < cash - 110000, 10000));
			long frozen = cash - fen(after(host, "可用资金"));
			// Caps the fee under 10.00: a freeze of 1100.00 plus a 4.30 fee is 110430 fen and
			// passes.
			assertTrue(frozen >= 110000 && frozen < 111000);
			assertTrue(fen(after(host, "冻结资金")) == frozen);

			// The cancel tab lists the order; picking it and confirming cancels it.
			click(host, "撤单");
			assertTrue(host.runUntil(() -> host.find(WithDrawals.class) != null
					&& ((ListView) host.find(WithDrawals.class).findViewById(IdRes.withdrawalsList)).getCount() == 1, 10000));
			ListView list = (ListView) host.find(WithDrawals.class).findViewById(IdRes.withdrawalsList);
			// Taps the first row; position and id are both 0 for the single listed order.
			list.performItemClick(list.getChildAt(0), 0, 0);
			assertTrue(host.runUntil(() -> dialogText().contains("确认要撤销该委托吗"), 10000));
			ShadowDialog.getLatestDialog().findViewById(IdRes.okButton).performClick();
			assertTrue(host.runUntil(() -> dialogText().contains("撤单成功"), 10000));
			ShadowDialog.getLatestDialog().dismiss();
			// Polls the ListView found before the cancel; the cancelled order must drop out of it.
			assertTrue(host.runUntil(() -> list.getCount() == 0, 10000));

			click(host, "持仓");
			// Both must hold together: available cash back to its starting fen and nothing left
			// frozen.
			assertTrue(host.runUntil(() -> fen(after(host, "可用资金")) == cash && fen(after(host, "冻结资金")) == 0, 10000));
		} finally {
			server.stop();
		}
	}
}

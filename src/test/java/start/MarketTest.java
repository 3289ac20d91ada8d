package start;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.evtanix.plat.android.gpad.LogoActivity;
import com.evtanix.ui.component.ColumnDragableListView;
import com.evtanix.ui.component.CurveCtrl;
import com.evtanix.ui.component.GeGuCaiBaojiajianfive;

import standin.server.StandInServer;

/** The market list fills from the server, and a tapped row opens that stock's detail beside it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MarketTest {

	/**
	 * Ends every app this test launched, so the next test begins from a fresh start.
	 */
	@After
	public void quitApps() {
		AndroidHost.quitAll();
	}

	@Test
	public void marketListShowsRowsAndTappedRowOpensStock() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = new AndroidHost();
			host.launch(LogoActivity.class.getName());
			// Each pass answers any dialog LogoActivity raises, which lets the start continue. The
			// list counts as filled only once its adapter has rows and more than two rows are on
			// screen, because the third row (position 2) is read next.
			assertTrue("the market list fills", host.runUntil(() -> {
				host.answerDialogOn(LogoActivity.class);
				ColumnDragableListView list = host.find(ColumnDragableListView.class);
				ListAdapter adapter = list == null ? null : list.getAdapter();
				return adapter != null && adapter.getCount() > 0 && list.getChildCount() > 2;
			}, 30000));
			assertTrue("a stock the server holds is listed", host.screenTexts().contains("浦发银行"));

			// The third row: its name first, its last price second (columnTitleTable: 名称, 最新).
			ColumnDragableListView list = host.find(ColumnDragableListView.class);
			int position = 2;
			// Child indexes count from the first visible row, not from the adapter. With
			// firstVisible 0, position 2 is child 2; with firstVisible 1, it would be child 1.
			View row = list.getChildAt(position - list.getFirstVisiblePosition());
			List<String> cells = AndroidHost.texts(row);
			String name = cells.get(0);
			String price = cells.get(1);
			// Goes through the list's item-click path with that row's adapter id, as a real tap
			// would.
			list.performItemClick(row, position, list.getItemIdAtPosition(position));

			// Polls for up to 15 s, because the detail loads from the server. The price must
			// appear in GeGuCaiBaojiajianfive's texts and the name in CurveCtrl's.
			assertTrue("the price panel shows " + name + " at " + price, host.runUntil(() -> {
				View five = host.find(GeGuCaiBaojiajianfive.class);
				View curve = host.find(CurveCtrl.class);
				return five != null && AndroidHost.texts(five).contains(price)
						&& curve != null && AndroidHost.texts(curve).contains(name);
			}, 15000));
		} finally {
			// Runs even when an assertion fails, so the default port is freed for the next test.
			server.stop();
		}
	}
}

/*
 * Starts the quotes app from LogoActivity under Robolectric against a StandInServer and drives its
 * market screens by finding views by class or shown text and tapping them. Each test starts its
 * own server and app and quits both in finally, so no state carries over except what a test
 * deliberately keeps across a restart on the same server. The helpers poll through host.runUntil,
 * because the lists and charts fill asynchronously from server answers; rowWith, withText, find
 * and popup search only shown views, and popup also looks in windows beyond the activity's own.
 * changes reads the 涨幅 column so the tests can check sort order.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.evtanix.plat.android.gpad.LogoActivity;
import com.evtanix.plat.android.gpad.SelfcodeSetting;
import com.evtanix.ui.component.ColumnDragableListView;
import com.evtanix.ui.component.BankuaiOrderSortLayout;
import com.evtanix.ui.component.ComponentNavigationbarSelfstock;
import com.evtanix.ui.component.CurveCtrl;
import com.evtanix.ui.component.DragableListViewItem;
import com.evtanix.ui.component.GeGuCaiBaojiajianfive;
import com.evtanix.ui.component.GeGuCaiBaojiajianhang;
import com.evtanix.ui.component.GeGuCaiWu;
import com.evtanix.ui.component.GeGudetail;
import com.evtanix.ui.component.HQKLineComponentNavi;
import com.evtanix.ui.component.GuzhiDetailPrice;
import com.evtanix.ui.component.HQStockSearch;
import com.evtanix.ui.component.IndexBar;
import com.evtanix.ui.component.MarketOrderSortLayout;
import com.evtanix.ui.component.StockKLinePeriodToolBar;

import standin.server.StandInServer;

/** The quotes app's market jobs from its start: sorting, a stock's charts, search, the watch list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MarketJobsTest {

	/** 市场, then its 更多 popup: ascending by change, and the list comes back in that order. */
	@Test
	public void sortPopupResortsMarketList() throws Exception {
		// The server is started before the app, because start() waits for the market list to fill
		// from it.
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = start();
			tap(host.current().getWindow().getDecorView(), "市场");
			// The title alone could show before the rows arrive; more than five parsed changes
			// shows the list has filled.
			assertTrue("the market list (大盘) fills", host.runUntil(() -> "沪深A股".equals(text(host, "navi_title_main"))
					&& changes(host).size() > 5, 15000));
			List<Double> before = changes(host);
			// Before the popup, the default order is falling by change; ties are allowed by
			// isSorted.
			assertTrue("first ranked by change, falling: " + before, isSorted(before, false));

			tap(host.current().getWindow().getDecorView(), "更多");
			assertTrue("the sort popup opens", host.runUntil(() -> popup(MarketOrderSortLayout.class) != null, 5000));
			MarketOrderSortLayout order = popup(MarketOrderSortLayout.class);
			choose(order, "排序方式", "升序");
			tap(order, "确定");
			// The popup has to be gone before the list is read, since it can cover the rows.
			assertTrue("the popup closes", host.runUntil(() -> popup(MarketOrderSortLayout.class) == null, 5000));
			assertTrue("the list comes back rising by change", host.runUntil(() -> {
				List<Double> now = changes(host);
				// Different from before as well as rising, so a list that was already rising by
				// chance cannot pass for a re-sort.
				return now.size() > 5 && isSorted(now, true) && !now.equals(before);
			}, 15000));
		} finally {
			quit();
			server.stop();
		}
	}

	/** 板块: a tapped sector row (白酒) lists its stocks, and their 更多 popup re-sorts them rising by change. */
	@Test
	public void sectorRowListsItsStocksAndTheirSortPopupResortsThem() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = start();
			tap(host.current().getWindow().getDecorView(), "板块");
			assertTrue("the sectors are listed",
					host.runUntil(() -> rowWith(host.find(ColumnDragableListView.class), "白酒") != null, 15000));
			ColumnDragableListView list = host.find(ColumnDragableListView.class);
			View row = rowWith(list, "白酒");
			// Clicked through the list, the row view and its position reach the item click
			// listener the way a real tap would.
			list.performItemClick(row, list.getPositionForView(row), 0);
			assertTrue("白酒's stocks are listed", host.runUntil(() -> {
				ColumnDragableListView members = host.find(ColumnDragableListView.class);
				// 贵州茅台 listed and 招商银行 absent shows that this is the sector's own list, not the
				// market list.
				return rowWith(members, "贵州茅台") != null && rowWith(members, "招商银行") == null && changes(host).size() > 3;
			}, 15000));
			List<Double> before = changes(host);

			tap(host.current().getWindow().getDecorView(), "更多");
			assertTrue("the sort popup opens", host.runUntil(() -> popup(BankuaiOrderSortLayout.class) != null, 5000));
			BankuaiOrderSortLayout order = popup(BankuaiOrderSortLayout.class);
			choose(order, "排序方式", "升序");
			tap(order, "确定");
			assertTrue("the sector's stocks come back rising by change", host.runUntil(() -> {
				List<Double> now = changes(host);
				// The count must match before, so the re-sort is of the same stocks rather than a
				// reload of another list.
				return popup(BankuaiOrderSortLayout.class) == null && now.size() == before.size() && isSorted(now, true)
						&& !now.equals(before);
			}, 15000));
		} finally {
			quit();
			server.stop();
		}
	}

	/** A tapped row's stock: price, five levels, time-sharing; then K线 and a period switch draw its K-line. */
	@Test
	public void stockOpensWithPriceFiveLevelsAndBothCharts() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = start();
			// The home screen's list, as start() left it, is expected to hold 招商银行.
			ColumnDragableListView list = host.find(ColumnDragableListView.class);
			View row = rowWith(list, "招商银行");
			// The row's cells are read before the click; its second cell must then appear both in
			// the five-level panel and in the trade list.
			List<String> cells = AndroidHost.texts(row);
			list.performItemClick(row, list.getPositionForView(row), 0);
			assertTrue("price, five levels, last trades and time-sharing of 招商银行", host.runUntil(() -> {
				View five = host.find(GeGuCaiBaojiajianfive.class);
				CurveCtrl curve = host.find(CurveCtrl.class);
				View trades = host.find(GeGudetail.class);
				return five != null && AndroidHost.texts(five).contains(cells.get(1))
						&& trades != null && AndroidHost.texts(trades).contains(cells.get(1))
						&& curve != null && AndroidHost.texts(curve).contains("招商银行");
			}, 15000));

			// The regex lets any non-digits sit between 量比 and a value from 0.00 to 2.99.
			assertTrue("量比 on the time-sharing chart is near 1", host.runUntil(() -> AndroidHost.texts(host.find(CurveCtrl.class))
					.stream().anyMatch(t -> t.matches("(?s).*量比\\D*[0-2]\\.\\d\\d.*")), 10000));
			// 深证成指's, just under 1 (about 0.998), reads 1.00.
			search(host, "399001", "深证成指");
			// The value must read exactly 1.00.
			assertTrue(host.runUntil(() -> AndroidHost.texts(host.find(CurveCtrl.class))
					.stream().anyMatch(t -> t.matches("(?s).*量比\\D*1\\.00.*")), 10000));
			// 招商银行 is opened again so the K-line and its sector belong to it.
			search(host, "600036", "招商银行");

			openKLine(host, "招商银行");
			HQKLineComponentNavi charts = host.find(HQKLineComponentNavi.class);
			// The period bar is looked up inside the chart component, since other 周 texts may be
			// shown elsewhere.
			tap(find(charts, StockKLinePeriodToolBar.class), "周");
			assertTrue("the period switch draws weekly bars",
					host.runUntil(() -> AndroidHost.texts(charts).contains("周线"), 10000));

			// Its sector (银行) tapped: the table lists the sector's stocks.
			tap(host.find(GeGuCaiBaojiajianhang.class), "银行");
			// 工商银行 present and 五粮液 absent shows that this is the 银行 sector's list.
			assertTrue("the sector's stocks are listed", host.runUntil(() -> {
				ColumnDragableListView members = host.find(ColumnDragableListView.class);
				return members != null && rowWith(members, "工商银行") != null && rowWith(members, "五粮液") == null;
			}, 10000));
		} finally {
			quit();
			server.stop();
		}
	}

	/** 财务 beside a stock's quote shows that stock's figures (page 1262): 招商银行's differ from 五粮液's. */
	@Test
	public void financeTabShowsEachStocksFigures() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = start();
			// An empty list for the first stock means any figures count; its figures are then
			// required to differ for the second.
			List<String> first = finance(host, "招商银行", List.of());
			finance(host, "五粮液", first);
		} finally {
			quit();
			server.stop();
		}
	}

	/** The market screen's index bar shows 沪 and 深 with price and change; 股指, a tapped index opens its price panel. */
	@Test
	public void indexBarAndIndexPricePanel() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = start();
			assertTrue("the index bar shows 上证指数 and 深证成指", host.runUntil(() -> {
				String bar = String.join(" ", AndroidHost.texts(host.find(IndexBar.class)));
				// In one joined string: 沪 before 2165.46 and +15.14, then 深 before 8718.90 and
				// -33.28, in that order.
				return bar.matches("沪.*2165\\.46.*\\+15\\.14.*深.*8718\\.90.*-33\\.28.*");
			}, 10000));

			tap(host.current().getWindow().getDecorView(), "股指");
			assertTrue(host.runUntil(() -> rowWith(host.find(ColumnDragableListView.class), "创业板指") != null, 15000));
			ColumnDragableListView list = host.find(ColumnDragableListView.class);
			View row = rowWith(list, "创业板指");
			list.performItemClick(row, list.getPositionForView(row), 0);
			assertTrue("创业板指's panel shows its open and high", host.runUntil(() -> {
				View panel = host.find(GuzhiDetailPrice.class);
				// 719.80 and 728.91 are the open and the high the panel must show for 创业板指.
				return panel != null && AndroidHost.texts(panel).containsAll(List.of("719.80", "728.91"));
			}, 15000));
		} finally {
			quit();
			server.stop();
		}
	}

	/** Opens the listed stock and its 财务 tab; the cells fill with figures other than those of before. */
	private static List<String> finance(AndroidHost host, String name, List<String> before) {
		// Uses the list shown now, which is the home screen's at each call from
		// financeTabShowsEachStocksFigures.
		ColumnDragableListView list = host.find(ColumnDragableListView.class);
		View row = rowWith(list, name);
		list.performItemClick(row, list.getPositionForView(row), 0);
		// The time-sharing chart carrying the name shows the stock's page is open, with the 财务 tab
		// next to it.
		assertTrue(name + " opens", host.runUntil(() -> host.find(CurveCtrl.class) != null
				&& AndroidHost.texts(host.find(CurveCtrl.class)).contains(name), 15000));
		tap(host.current().getWindow().getDecorView(), "财务");
		// A lambda can only capture effectively final locals, so the list holds each poll's
		// snapshot; each poll puts its read at index 0.
		List<List<String>> cells = new ArrayList<>();
		assertTrue("财务 shows " + name + "'s figures", host.runUntil(() -> {
			GeGuCaiWu panel = host.find(GeGuCaiWu.class);
			cells.add(0, panel == null ? List.of() : AndroidHost.texts(panel));
			// The panel is filled when it has 18 cells, the first is not the -- placeholder, and
			// they differ from before; otherwise a later poll tries again.
			return cells.get(0).size() == 18 && !cells.get(0).get(0).equals("--") && !cells.get(0).equals(before);
		}, 15000));
		// The snapshot that passed, to be compared against for the next stock.
		return cells.get(0);
	}

	/** The search box finds 招商银行 by its code and 贵州茅台 by its letters, and opens each. */
	@Test
	public void searchFindsByCodeAndByLetters() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = start();
			// By digits, then by letters, so both ways of matching a stock are covered.
			search(host, "600036", "招商银行");
			search(host, "GZMT", "贵州茅台");

			// Opened again with nothing typed, the box lists the search log (hexin.db), newest first.
			HQStockSearch box = host.find(HQStockSearch.class);
			// With the box empty, clicking it shows the history instead of results, in the same
			// list view.
			box.performClick();
			ListView log = HQStockSearch.getHistoryListView(box);
			// At least two rows, with the newest search, 贵州茅台, on top and 招商银行 below it.
			assertTrue("the search log holds both", host.runUntil(() -> log.isShown() && log.getChildCount() >= 2
					&& AndroidHost.texts(log.getChildAt(0)).contains("贵州茅台")
					&& AndroidHost.texts(log.getChildAt(1)).contains("招商银行"), 5000));
		} finally {
			quit();
			server.stop();
		}
	}

	/** K线 under the time-sharing chart: the day K-line of the shown stock, with its period bar. */
	private static void openKLine(AndroidHost host, String name) {
		// Tapped anywhere in the window, since K线 is a shown text under the chart.
		tap(host.current().getWindow().getDecorView(), "K线");
		assertTrue("the day K-line of " + name, host.runUntil(() -> {
			HQKLineComponentNavi charts = host.find(HQKLineComponentNavi.class);
			// 日线 is the default period; it and the name both show in the chart component.
			return charts != null && find(charts, StockKLinePeriodToolBar.class) != null
					&& AndroidHost.texts(charts).contains(name) && AndroidHost.texts(charts).contains("日线");
		}, 15000));
	}

	/**
	 * From a stock's K-line, 加自选 adds it; after a restart the watch list (自选, the first table)
	 * shows it, and the watch-list editor (更多, frame 2228) deletes it again.
	 */
	@Test
	public void watchListKeepsAddedStockAndEditorDeletesIt() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = start();
			// Before the add, the home screen does not list 农业银行.
			assertTrue(rowWith(host.find(ColumnDragableListView.class), "农业银行") == null);
			tap(host.current().getWindow().getDecorView(), "市场");
			assertTrue(host.runUntil(() -> "沪深A股".equals(text(host, "navi_title_main"))
					&& rowWith(host.find(ColumnDragableListView.class), "农业银行") != null, 15000));
			ColumnDragableListView list = host.find(ColumnDragableListView.class);
			View row = rowWith(list, "农业银行");
			list.performItemClick(row, list.getPositionForView(row), 0);
			assertTrue(host.runUntil(() -> host.find(CurveCtrl.class) != null
					&& AndroidHost.texts(host.find(CurveCtrl.class)).contains("农业银行"), 15000));
			openKLine(host, "农业银行");
			View add = withText(host.find(HQKLineComponentNavi.class), "加自选");
			add.performClick();
			// A hidden 加自选 is what shows the add was made.
			assertTrue("加自选 hides once the stock is in the watch list", host.runUntil(() -> !add.isShown(), 5000));
			// The server keeps the watch list; the add goes to it on the link's own thread.
			host.runUntil(() -> false, 1000);
			// Quitting here makes the next start begin from what a new process would have.
			quit();

			// Same server, new app: the watch list must come back from the server.
			AndroidHost again = start();
			tap(again.current().getWindow().getDecorView(), "自选");
			assertTrue("after a restart the watch list holds 农业银行", again.runUntil(
					() -> again.find(ComponentNavigationbarSelfstock.class) != null
							&& rowWith(again.find(ColumnDragableListView.class), "农业银行") != null, 10000));

			tap(again.current().getWindow().getDecorView(), "更多");
			boolean opened = again.runUntil(() -> {
				// Searched in every window, since the editor is a popup outside the activity's
				// view tree.
				ListView shown = popup(SelfcodeSetting.class) == null ? null : find(popup(SelfcodeSetting.class), ListView.class);
				if (shown == null || shown.getCount() == 0) {
					return false;
				}
				// The new stock is at the end of the list, and rowWith only sees attached rows, so
				// the list is scrolled to the last item and laid out.
				shown.setSelection(shown.getCount() - 1);
				layout(shown);
				return rowWith(shown, "农业银行") != null;
			}, 10000);
			assertTrue("the watch-list editor opens", opened);
			SelfcodeSetting editor = popup(SelfcodeSetting.class);
			tap(editor, "删除");
			// Nothing is picked yet, so the editor only shows a toast and deletes nothing.
			assertEquals("删除 with none picked asks for one", "请先选择要删除的股票", ShadowToast.getTextOfLatestToast());
			ListView items = find(editor, ListView.class);
			View item = rowWith(items, "农业银行");
			// Picks the row; the next 删除 removes it, and 返回 closes the editor.
			items.performItemClick(item, items.getPositionForView(item), 0);
			tap(editor, "删除");
			tap(editor, "返回");
			// 招商银行 still listed while 农业银行 is gone shows that only the picked stock was deleted.
			assertTrue("the editor closes and the list drops 农业银行", again.runUntil(() -> popup(SelfcodeSetting.class) == null
					&& rowWith(again.find(ColumnDragableListView.class), "招商银行") != null
					&& rowWith(again.find(ColumnDragableListView.class), "农业银行") == null, 10000));
		} finally {
			quit();
			server.stop();
		}
	}

	/**
	 * Opens the search popup, types the text, clicks the matching result and waits for that
	 * stock's time-sharing chart.
	 */
	private static void search(AndroidHost host, String typed, String name) {
		HQStockSearch box = host.find(HQStockSearch.class);
		box.performClick();
		EditText edit = HQStockSearch.getSearchEditText(box);
		assertTrue("the search popup opens", host.runUntil(() -> edit.isShown(), 5000));
		// Results show in the history list view once text is typed.
		ListView results = HQStockSearch.getHistoryListView(box);
		// Typed again, as a user would, when the first try lists nothing (the stock list may still be loading).
		boolean listed = false;
		// At most three tries of 8 s each; the loop ends at the first try that lists the name.
		for (int i = 0; i < 3 && !listed; i++) {
			// Clearing first makes the second setText a real change, so the search runs again even
			// with the same text.
			edit.setText("");
			edit.setText(typed);
			listed = host.runUntil(() -> rowWith(results, name) != null, 8000);
		}
		assertTrue(typed + " lists " + name, listed);
		View row = rowWith(results, name);
		results.performItemClick(row, results.getPositionForView(row), 0);
		assertTrue(name + " opens", host.runUntil(() -> {
			CurveCtrl curve = host.find(CurveCtrl.class);
			// The box must be gone as well, so the chart read is the opened stock's and not one
			// behind the popup.
			return !edit.isShown() && curve != null && AndroidHost.texts(curve).contains(name);
		}, 15000));
	}

	// ---- helpers

	/** The host of the app's last start, until quit. */
	private static AndroidHost running;

	/**
	 * Each start also records its host in running, for quit().
	 */
	private static AndroidHost start() {
		AndroidHost host = new AndroidHost();
		running = host;
		host.launch(LogoActivity.class.getName());
		boolean filled = host.runUntil(() -> {
			// Answers any dialog LogoActivity shows during the start on every poll, so startup
			// cannot stall on one.
			host.answerDialogOn(LogoActivity.class);
			ColumnDragableListView list = host.find(ColumnDragableListView.class);
			ListAdapter adapter = list == null ? null : list.getAdapter();
			// Rows in the adapter and more than two child views show the list is laid out, which
			// rowWith needs.
			return adapter != null && adapter.getCount() > 0 && list.getChildCount() > 2;
		}, 30000);
		assertTrue("the market list fills", filled);
		return host;
	}

	/** The app closes (see AndroidHost.quit), so that a next start finds what a new process would. */
	private static void quit() {
		// Null after a quit, so a second call, as in the finally blocks after watchList's own
		// quit, does nothing.
		if (running != null) {
			running.quit();
			running = null;
		}
	}

	private static String text(AndroidHost host, String idName) {
		View root = host.current().getWindow().getDecorView();
		// Looks the id up by name in the app's package, which suits ids known only by their
		// resource name.
		int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
		View v = root.findViewById(id);
		// Null both for no view and for a hidden one, so polls keep waiting until the text is
		// shown.
		return v instanceof TextView && v.isShown() ? ((TextView) v).getText().toString() : null;
	}

	/** The 涨幅 column of the market list's shown rows, in row order. */
	private static List<Double> changes(AndroidHost host) {
		List<Double> values = new ArrayList<>();
		ColumnDragableListView list = host.find(ColumnDragableListView.class);
		DragableListViewItem header = host.find(DragableListViewItem.class);
		if (list == null || header == null) {
			return values;
		}
		// The column is found by the header's 涨幅 label, so a reordered column is still read.
		int column = AndroidHost.texts(header).indexOf("涨幅");
		for (int i = 0; i < list.getChildCount(); i++) {
			List<String> cells = AndroidHost.texts(list.getChildAt(i));
			// A missing column or a short row empties the result, so conditions such as size() > 5
			// keep waiting.
			if (column < 0 || cells.size() <= column) {
				return new ArrayList<>();
			}
			// Cells such as +1.23% are parsed as 1.23.
			values.add(Double.valueOf(cells.get(column).replace("%", "").replace("+", "")));
		}
		return values;
	}

	private static boolean isSorted(List<Double> values, boolean rising) {
		for (int i = 1; i < values.size(); i++) {
			// Falling fails where a value is above the one before it, rising where it is below;
			// ties pass either way, so [3.1, 2.0, 2.0] counts as falling.
			int c = Double.compare(values.get(i - 1), values.get(i));
			if (rising ? c > 0 : c < 0) {
				return false;
			}
		}
		return true;
	}

	/** In an AssociatedExpandableList: opens the group titled group and picks the child titled item. */
	private static void choose(View popup, String group, String item) {
		ExpandableListView list = find(popup, ExpandableListView.class);
		View groupRow = rowWith(list, group);
		// Clicking the group row expands it; the layout then attaches its child rows so rowWith
		// can see them.
		list.performItemClick(groupRow, list.getPositionForView(groupRow), 0);
		layout(list);
		View itemRow = rowWith(list, item);
		assertTrue(group + " offers " + item, itemRow != null);
		list.performItemClick(itemRow, list.getPositionForView(itemRow), 0);
		// Laid out again so the pick shows before 确定 is tapped.
		layout(list);
	}

	private static void layout(View v) {
		View root = v.getRootView();
		// Measured and laid out at its current size, so new adapter rows are attached without
		// resizing the window.
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
	}

	/** The shown row of a list that holds the given text, or null. */
	private static View rowWith(ViewGroup list, String text) {
		// Only attached children are searched, so a row scrolled out of sight is not found.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (row.isShown() && AndroidHost.texts(row).contains(text)) {
				return row;
			}
		}
		return null;
	}

	/** Taps the clickable view under root that shows the given text (or holds a view showing it). */
	private static void tap(View root, String text) {
		View v = withText(root, text);
		// Climbs from the matching text to the nearest clickable ancestor, which is usually what
		// holds the listener.
		while (v != null && !v.isClickable()) {
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		// Fails when no shown text matches or nothing above it is clickable.
		assertTrue("a tappable " + text, v != null);
		v.performClick();
	}

	private static View withText(View v, String text) {
		// A hidden view ends the search of its whole subtree.
		if (!v.isShown()) {
			return null;
		}
		// Equality with the whole text, not contains.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				// Depth first in child order, so the first shown match in that order wins.
				View found = withText(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static <T extends View> T find(View v, Class<T> type) {
		// Returns the first shown instance in depth-first order, which may be the root itself.
		if (type.isInstance(v) && v.isShown()) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				T found = find(g.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first shown view of the class in a popup window (WindowManagerGlobal holds every window's root). */
	private static <T extends View> T popup(Class<T> type) {
		// Searches every window root in turn, so popups are searched along with the activity.
		for (View root : windows()) {
			T found = find(root, type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static List<View> windows() {
		// WindowManagerGlobal is loaded through reflection, and its mViews field holds the root of
		// each added window.
		Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
				MarketJobsTest.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
		// Copied, so windows opened or closed during the search do not change the list while it is
		// being read.
		return new ArrayList<>((List<View>) ReflectionHelpers.getField(global, "mViews"));
	}
}

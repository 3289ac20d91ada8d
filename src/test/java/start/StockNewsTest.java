package start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.evtanix.plat.android.gpad.LogoActivity;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.Browser;
import com.evtanix.ui.component.ColumnDragableListView;
import com.evtanix.ui.component.CompaneNewsGroup;
import com.evtanix.ui.component.CompaneWebViewList;
import com.evtanix.ui.component.CurveCtrl;
import com.evtanix.ui.component.F10WebView;
import com.evtanix.ui.component.ToolBar;

import standin.server.StandInServer;

/**
 * A stock's detail from the market list: its company news tab lists the stock's news from the
 * stand-in's HTTP side and a news item opens its article; its F10 tab opens the stock's F10 page.
 * (A test class of its own: a second start in one JVM does not fill the market list again.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StockNewsTest {

	@After
	public void quitApps() {
		AndroidHost.quitAll();
	}

	@Test
	public void stockDetailOpensCompanyNewsAndF10() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = new AndroidHost();
			host.launch(LogoActivity.class.getName());
			// Each poll answers a dialog on LogoActivity if one is up, so a start dialog cannot
			// hold up the wait, which is allowed 30 seconds.
			assertTrue(host.runUntil(() -> {
				host.answerDialogOn(LogoActivity.class);
				ColumnDragableListView list = host.find(ColumnDragableListView.class);
				// More than two children guarantees that child index 2 exists.
				return list != null && list.getAdapter() != null && list.getChildCount() > 2;
			}, 30000));
			ColumnDragableListView list = host.find(ColumnDragableListView.class);
			// Child views are counted from the first visible row, so child 2 sits at adapter
			// position first-visible plus 2.
			int position = list.getFirstVisiblePosition() + 2;
			// The row's first text is taken as the stock's name.
			String name = AndroidHost.texts(list.getChildAt(2)).get(0);
			NewsTest.tap(list, position);
			assertTrue(host.runUntil(() -> host.find(CurveCtrl.class) != null
					&& AndroidHost.texts(host.find(CurveCtrl.class)).contains(name), 15000));

			tabOf(host, "新闻").performClick();
			assertTrue(host.runUntil(() -> {
				CompaneNewsGroup news = host.find(CompaneNewsGroup.class);
				// The first row must also have text, because its texts are read next.
				return news != null && CompaneNewsGroup.peekAdapter(news).getCount() > 0 && news.getChildCount() > 0
						&& !AndroidHost.texts(news.getChildAt(0)).isEmpty();
			}, 15000));
			CompaneNewsGroup news = host.find(CompaneNewsGroup.class);
			List<String> row = AndroidHost.texts(news.getChildAt(0));
			// A news row for this stock starts with its name followed by an opening parenthesis.
			assertTrue(row.toString(), row.stream().anyMatch(t -> t.startsWith(name + "(")));

			NewsTest.tap(news, news.getFirstVisiblePosition());
			assertTrue(host.runUntil(() -> host.find(CompaneWebViewList.class) != null, 10000));
			String article = NewsTest.served(host.find(Browser.class));
			// The served article's heading must name the same stock in the same form.
			assertTrue(article, article.contains("<h3>" + name + "("));

			tabOf(host, "F10").performClick();
			// The F10 browser counts as loaded once its shadow records a last loaded URL.
			assertTrue(host.runUntil(() -> host.find(F10WebView.class) != null
					&& shadowOf((WebView) host.find(F10WebView.class).findViewById(R.id.browser)).getLastLoadedUrl() != null,
					10000));
			String f10 = NewsTest.served(host.find(F10WebView.class).findViewById(R.id.browser));
			assertTrue(f10, f10.contains("<h3>" + name + " "));
			assertTrue(f10, f10.contains("所属行业"));
		} finally {
			server.stop();
		}
	}

	/** The tab of the stock detail's tool bar that shows the given name. */
	private static View tabOf(AndroidHost host, String name) {
		ToolBar bar = host.find(ToolBar.class);
		assertNotNull(bar);
		// Hidden tabs are passed over even when their text matches, and the first visible match
		// wins.
		for (int i = 0; i < bar.getChildCount(); i++) {
			View tab = bar.getChildAt(i);
			if (tab.getVisibility() == View.VISIBLE && AndroidHost.texts(tab).contains(name)) {
				return tab;
			}
		}
		// The failure lists all the bar's texts, so a renamed or missing tab can be seen.
		throw new AssertionError("no tab " + name + " in " + AndroidHost.texts(bar));
	}
}

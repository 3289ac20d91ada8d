package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.Browser;
import com.evtanix.ui.component.CompaneWebViewList;
import com.evtanix.ui.component.NavigationBar;
import com.evtanix.ui.component.NewsColumn;
import com.evtanix.ui.component.NewsGroup;

import standin.server.StandInServer;

/**
 * The quotes app's news tab (columns and their news, an article) served by the stand-in's HTTP
 * side; a failed fetch; the in-app browser's host check. A stock's company news and F10 page:
 * StockNewsTest.
 * Robolectric's WebView loads nothing, so what a page shows is read as the WebView would get it:
 * from the URL it was given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class NewsTest {

	@After
	public void quitApps() {
		AndroidHost.quitAll();
	}

	@Test
	public void newsTabListsColumnsAndTheirNews() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = newsTab(server);
			List<String> texts = host.screenTexts();
			// The column list must include 3.银行. Before it is tapped, the default column must
			// already show at least one title without 银行.
			assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("3.银行")));
			// The first column, all the day's reports, is shown first: stocks of every sector.
			assertTrue(titles(host).toString(), titles(host).stream().anyMatch(t -> !t.contains("银行")));

			tap(host.find(NewsColumn.class), textRow(host.find(NewsColumn.class), "3.银行"));
			// After the tap, exactly eight titles must be on screen, all containing 银行, which
			// shows the list was reloaded for that column.
			assertTrue(host.runUntil(() -> titles(host).size() == 8 && titles(host).stream().allMatch(t -> t.contains("银行")),
					15000));
		} finally {
			server.stop();
		}
	}

	@Test
	public void newsItemOpensItsArticle() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = newsTab(server);
			String title = titles(host).get(1);
			// Keeps the title up to and including its first ')'. For example, "AB(12)text" gives
			// "AB(12)". A title without ')' gives an empty string.
			String stock = title.substring(0, title.indexOf(')') + 1);
			NewsGroup group = host.find(NewsGroup.class);
			// titles lists on-screen children in order, so index 1 and child firstVisible + 1 are
			// the same row.
			tap(group, group.getFirstVisiblePosition() + 1);
			assertTrue(host.runUntil(() -> host.find(CompaneWebViewList.class) != null, 10000));
			String page = served(host.find(Browser.class));
			// The served article must contain the stock part of the tapped title in an h3 heading.
			assertTrue(stock + " in " + page, page.contains("<h3>" + stock));
		} finally {
			server.stop();
		}
	}

	@Test
	public void failedFetchShowsAppMessage() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = newsTab(server);
			// Only after the tab has loaded does HTTP stop, so the next column's fetch fails while
			// the app is still running.
			server.stopHttp();
			tap(host.find(NewsColumn.class), textRow(host.find(NewsColumn.class), "2.自选股"));
			// The failed fetch must end in the app's own toast, and the news list must be left
			// empty.
			assertTrue(host.runUntil(() -> "没有自选股".equals(ShadowToast.getTextOfLatestToast()), 15000));
			assertEquals(0, host.find(NewsGroup.class).adapter.getCount());
		} finally {
			server.stop();
		}
	}

	@Test
	public void browserMarksOnlyTrustedHosts() throws Exception {
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			AndroidHost host = newsTab(server);
			tap(host.find(NewsGroup.class), 0);
			assertTrue(host.runUntil(() -> host.find(CompaneWebViewList.class) != null, 10000));
			Browser browser = host.find(Browser.class);
			// A link tapped in the page goes through the browser's client, as WebView hands it over.
			String trusted = "http://news.quotes-portal.example/a.html";
			// Calling the client as WebView would, it returns true for this link and loads the URL
			// in the same view. The background turns opaque black.
			assertTrue(shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser, trusted));
			assertEquals(trusted, shadowOf(browser).getLastLoadedUrl());
			assertEquals(0xFF000000, shadowOf(browser).getBackgroundColor());

			// This host ends with the same name as the first but is not a subdomain of it. The
			// browser still loads it, and the opaque white background asserted below shows it was
			// told apart.
			String other = "http://evilquotes-portal.example/a.html";
			shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser, other);
			assertEquals(other, shadowOf(browser).getLastLoadedUrl());
			assertEquals(0xFFFFFFFF, shadowOf(browser).getBackgroundColor());
		} finally {
			server.stop();
		}
	}

	/** From the start to the news tab, its columns and first column's news listed. */
	private static AndroidHost newsTab(StandInServer server) {
		AndroidHost host = QuotesStartTest.started();
		// Opens the news tab through the navigation bar button found by its tag.
		host.find(NavigationBar.class).findViewWithTag("2710").performClick();
		assertTrue(host.runUntil(() -> {
			NewsColumn columns = host.find(NewsColumn.class);
			// Ready means more than three column rows and more than two news titles, enough for
			// every test's taps and reads.
			return columns != null && columns.getChildCount() > 3 && titles(host).size() > 2;
		}, 20000));
		return host;
	}

	/** The news list's titles, in row order. */
	private static List<String> titles(AndroidHost host) {
		NewsGroup group = host.find(NewsGroup.class);
		List<String> titles = new java.util.ArrayList<>();
		if (group != null) {
			for (int i = 0; i < group.getChildCount(); i++) {
				// Rows without a title view are skipped, so the list holds only news items.
				TextView title = group.getChildAt(i).findViewById(R.id.view_newsgroup_item_title);
				if (title != null) {
					titles.add(title.getText().toString());
				}
			}
		}
		return titles;
	}

	/** The position of the first shown row of a list whose texts include one starting with text. */
	static int textRow(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AndroidHost.texts(list.getChildAt(i)).stream().anyMatch(t -> t.startsWith(text))) {
				// Turns the child index back into an adapter position by adding the first visible
				// position.
				return list.getFirstVisiblePosition() + i;
			}
		}
		throw new AssertionError("no row " + text + " in " + AndroidHost.texts(list));
	}

	static void tap(ListView list, int position) {
		// Assumes the row at that position is on screen. Otherwise getChildAt returns null.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** What a WebView shows: the page its last loaded URL serves. */
	static String served(WebView view) throws IOException {
		String url = shadowOf(view).getLastLoadedUrl();
		assertNotNull("the page loads a URL", url);
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Responses at 400 or above are read from the error stream, so their bodies are returned
		// too, where getInputStream would throw. The body is decoded as UTF-8.
		try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			// Releases the connection even if reading fails.
			connection.disconnect();
		}
	}
}

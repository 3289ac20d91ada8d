package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;

import com.evtanix.duliweituo.plat.android.Hexin;

import java.util.ArrayList;
import java.util.List;

/**
 * The trading Hexin's window: its tabs (from weituo_host.xml) and, per tab, the stack of pages
 * opened in it. A frame request shows its frame in the current tab: inside the page in front
 * when that is a page queue or tab group holding it, else as a new page on the tab's stack.
 * PageController's onPause brings a page to the front and onResume sends it to the back (see
 * ActionBarPage); this class calls them in that sense.
 */
public class TabController extends AppWindow implements Reloadable {
	/** Menu items of Hexin.onCreateOptionsMenu: system settings and exit. */
	private static final int MENU_SETTINGS = 6034;
	/**
	 * Menu item of exit (RequestSender.exit).
	 */
	private static final int MENU_EXIT = 6815;
	/** Frame of the trading settings (SystemConfig). */
	private static final int FRAME_SETTINGS = 2008;

	private PageListener pageListener;
	/**
	 * TabInfo entries; stacks is indexed in step with this list.
	 */
	private List tabs = new ArrayList();
	/** Per tab, the list of pages opened in it, the front one last. */
	private ArrayList[] stacks = new ArrayList[0];
	/**
	 * -1 until a tab is selected, and again after release; topOf then gives null.
	 */
	private int currentTab = -1;
	/**
	 * Pages are brought to the front or sent back only while the window is visible.
	 */
	private boolean visible;

	public TabController(Hexin hexin, Handler handler) {
		super(hexin, handler);
	}

	/**
	 * Reads the tabs, the entries of the broker's weituo_host.xml (QsConfigLoader: names, page
	 * ids, icon names), and has the activity build them (handler message 4, then onTabsCreated).
	 */
	public void initialize() {
		QsConfigLoader loader = QsConfigLoader.getInstance();
		loader.loadChannelHostFile("weituo_host.xml");
		List hostTable = loader.getHostTable();
		tabs = new ArrayList();
		// Fewer than three lists leave no tabs. names sets the count, so page ids and images need
		// at least as many entries.
		if (hostTable.size() >= 3) {
			List names = (List) hostTable.get(0);
			List pageIds = (List) hostTable.get(1);
			List images = (List) hostTable.get(2);
			for (int i = 0; i < names.size(); i++)
				tabs.add(new TabInfo((String) names.get(i), (String) images.get(i),
						Integer.parseInt((String) pageIds.get(i))));
		}
		// One empty stack per tab, replacing any earlier stacks.
		stacks = new ArrayList[tabs.size()];
		for (int i = 0; i < stacks.length; i++)
			stacks[i] = new ArrayList();
		Message msg = new Message();
		msg.what = 4;
		msg.obj = tabs;
		handler.sendMessage(msg);
	}

	public void bindHost(Hexin hexin) {
		pageListener = hexin;
	}

	public void onTabsCreated() {
		visible = true;
		// visible is set first, so the first tab's page is brought to the front.
		onTabSelected(0);
	}

	private PageController topOf(int tab) {
		if (tab < 0 || tab >= stacks.length || stacks[tab].isEmpty())
			return null;
		return (PageController) stacks[tab].get(stacks[tab].size() - 1);
	}

	/**
	 * Puts the page in front: the activity shows its view, and the page starts (and requests).
	 */
	private void showPage(PageController page) {
		if (page == null)
			return;
		// The window's frame follows the page shown.
		if (frame.getFrameId() != page.getPageId())
			frame = new ValueMessage(0, page.getPageId());
		if (pageListener != null)
			pageListener.onPageSelected(page, -1);
		// While hidden, the page is only selected; onResume of the window brings it to the front
		// later.
		if (visible)
			page.onPause();
	}

	private void hidePage(PageController page) {
		// The soft input is hidden even when there is no page.
		hideSoftInput();
		if (page != null && visible)
			page.onResume();
	}

	public void onTabSelected(int index) {
		if (index < 0 || index >= tabs.size())
			return;
		// Reselecting the current tab shows its page again without hiding it first.
		if (index != currentTab)
			hidePage(getCurrentPage());
		currentTab = index;
		if (stacks[index].isEmpty()) {
			int pageId = ((TabInfo) tabs.get(index)).getPageId();
			PageController page = RequestSender.getPageById(pageId);
			// An unknown root page leaves the tab selected but empty.
			if (page == null)
				return;
			stacks[index].add(page);
		}
		showPage(getCurrentPage());
	}

	/**
	 * Reselecting the tab in front: its page requests its data again.
	 */
	public void refreshTab(int index) {
		if (index == currentTab)
			redraw();
	}

	/**
	 * Takes the tab back to its first page.
	 */
	public void resetTab(int index) {
		if (index < 0 || index >= stacks.length)
			return;
		ArrayList stack = stacks[index];
		// The front page is hidden before the pages above the first are destroyed, top down; the
		// first page is kept.
		if (index == currentTab && stack.size() > 1)
			hidePage(topOf(index));
		while (stack.size() > 1)
			((PageController) stack.remove(stack.size() - 1)).onDestroy();
		if (index == currentTab)
			showPage(topOf(index));
	}

	public void hideTab(int index) {
		if (index == currentTab)
			hidePage(getCurrentPage());
	}

	public void showTab(int index) {
		if (index == currentTab)
			showPage(getCurrentPage());
		else
			onTabSelected(index);
	}

	public PageController getCurrentPage() {
		return topOf(currentTab);
	}

	/** True when the frame is open in the current tab (ItemTable: the pages written inside a first page). */
	public boolean isOpen(int frameId) {
		if (currentTab < 0 || currentTab >= stacks.length)
			return false;
		for (int i = 0; i < stacks[currentTab].size(); i++)
			if (((PageController) stacks[currentTab].get(i)).getPageId() == frameId)
				return true;
		return false;
	}

	@Override
	public PageController getPage() {
		return getCurrentPage();
	}

	/**
	 * The action-bar page in front: the page itself, or the one in front inside a page queue or
	 * tab group.
	 */
	public ActionBarPage getActionBarPage() {
		PageController page = getCurrentPage();
		if (page instanceof PageQueue)
			return ((PageQueue) page).getCurrentPageGroup();
		if (page instanceof TabPageGroup)
			return ((TabPageGroup) page).getCurrentPageGroup();
		return page instanceof ActionBarPage ? (ActionBarPage) page : null;
	}

	/**
	 * Shows the frame of the request in the current tab, with the request's parameter (on the
	 * activity's thread; see AppWindow.handleEvent).
	 */
	public void dispatchEvent(ValueMessage event) {
		if (event == null || currentTab < 0)
			return;
		int frameId = event.getFrameId();
		// The frame is recorded before any branch, even one that ends without showing a page.
		frame = event;
		PageController current = getCurrentPage();
		if (current != null && current.getPageId() == frameId) {
			if (event.getPayload() != null)
				current.onPageEvent(event.getPayload());
			showPage(current);
			return;
		}
		// A frame held by the page queue in front is shown inside the queue; the tab's stack is
		// not touched.
		if (current instanceof PageQueue) {
			PageQueue queue = (PageQueue) current;
			int index = queue.indexOfPage(frameId);
			if (index >= 0) {
				queue.onPageEvent(index, event);
				return;
			}
		}
		// A tab group in front gets the parameter and then switches to the frame.
		if (current instanceof TabPageGroup && ((TabPageGroup) current).findPage(frameId) != null) {
			if (event.getPayload() != null)
				current.onPageEvent(event.getPayload());
			((TabPageGroup) current).switchToPage(frameId);
			return;
		}
		ArrayList stack = stacks[currentTab];
		PageController page = null;
		int index = stack.size() - 1;
		while (index >= 0 && ((PageController) stack.get(index)).getPageId() != frameId)
			index--;
		if (index >= 0) {
			// The frame is open lower in the tab: go back to it.
			hidePage(current);
			// The pages above the target are destroyed, top down.
			while (stack.size() > index + 1)
				((PageController) stack.remove(stack.size() - 1)).onDestroy();
			page = (PageController) stack.get(index);
		} else {
			page = RequestSender.getPageById(frameId);
			// An unknown frame leaves the tab's pages as they are.
			if (page == null)
				return;
			hidePage(current);
			stack.add(page);
		}
		// The parameter is given before the page comes to the front, so its request can use it.
		if (event.getPayload() != null)
			page.onPageEvent(event.getPayload());
		showPage(page);
	}

	/**
	 * Opens the frame of the holder.
	 */
	@Override
	public void handleMessage(ValueHolder msg) {
		if (msg != null)
			handleEvent(new ValueMessage(0, msg.getId()));
	}

	/**
	 * Opens the frame with the stock (code and name) as its parameter.
	 */
	public void setStock(int frameId, String stockCode, String stockName) {
		ValueMessage event = new ValueMessage(0, frameId);
		// A null code opens the frame without a parameter; the name may be null.
		if (stockCode != null)
			event.setParam(new Payload(1, new NamedValue(stockName, stockCode)));
		handleEvent(event);
	}

	/**
	 * Hands the event id to the page in front as a parameter.
	 */
	public void sendEvent(int eventId) {
		PageController page = getCurrentPage();
		if (page != null)
			page.onPageEvent(new Payload(eventId, null));
	}

	@Override
	public void notifyStockSelected() {
		SelectionState selection = RequestSender.getSelectionState();
		if (selection != null)
			selection.setSubscribed(true);
	}

	public void showNotice(String title, String content) {
		showMessage(title, content);
	}

	@Override
	public boolean goBack() {
		// The tab's first page is never closed here; false lets the caller handle back.
		if (currentTab < 0 || stacks[currentTab].size() < 2)
			return false;
		ArrayList stack = stacks[currentTab];
		PageController page = (PageController) stack.remove(stack.size() - 1);
		// The page is sent back before it is destroyed, and the page below then comes to the
		// front.
		hidePage(page);
		page.onDestroy();
		showPage(getCurrentPage());
		return true;
	}

	/** Shows the page in front again, on the activity's thread (a download ends on its own thread). */
	@Override
	public void redraw() {
		// Posted to the UI thread, so redraw can be called from any thread.
		activity.runOnUiThread(() -> showPage(getCurrentPage()));
	}

	/**
	 * Back: closes the page in front of the tab, or leaves the app when it is the tab's first.
	 */
	public void handleKey(int keycode) {
		// 4 is KeyEvent.KEYCODE_BACK. On the tab's first page, the task goes to the back instead
		// of finishing.
		if (keycode == 4 && !goBack())
			activity.moveTaskToBack(true);
	}

	public void handleMenuItem(int tabMode, MenuItem item) {
		switch (item.getItemId()) {
		case MENU_SETTINGS:
			handleEvent(new ValueMessage(0, FRAME_SETTINGS));
			break;
		case MENU_EXIT:
			RequestSender.exit();
			break;
		// The action bar's home button acts as back.
		case android.R.id.home:
			handleKey(4);
			break;
		}
	}

	public int getMenuState(int tabMode) {
		return tabMode;
	}

	@Override
	public void onPause() {
		// The page is hidden while visible is still true; otherwise hidePage would skip onResume.
		hidePage(getCurrentPage());
		visible = false;
	}

	@Override
	public void onResume() {
		// visible is set first, so showPage brings the page to the front.
		visible = true;
		showPage(getCurrentPage());
	}

	@Override
	public void onStop() {
		// Only the page in front is stopped.
		PageController page = getCurrentPage();
		if (page != null)
			page.onStop();
	}

	@Override
	public void release() {
		for (int i = 0; i < stacks.length; i++) {
			// Each tab's pages are destroyed, top down. The tab list is kept, and currentTab
			// becomes -1, so getCurrentPage gives null until a tab is selected.
			for (int j = stacks[i].size() - 1; j >= 0; j--)
				((PageController) stacks[i].get(j)).onDestroy();
			stacks[i].clear();
		}
		currentTab = -1;
	}

	public void reset() {
		release();
	}
}

/*
 * Drives one page of the app. At construction it walks the container's view tree to collect the
 * PageLifecycle views and the TitleContainer, and later sends page state codes and runtime
 * Payloads out to the collected views. onPause ties the page to RequestSender's current and active
 * page and uses state 6 to make PacketReceiver listeners request data. When the network is up,
 * onPause also restores the page pointer and refreshes the action bar title, custom view and
 * visibility. The resumed flag records whether onPause has already run since construction or since
 * the last onStop or onDestroy.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.Vector;

/**
 * Page controller that collects the PageLifecycle views in its container, forwards page state
 * and runtime parameters to them, and drives the activity's action bar.
 */
public class ActionBarPage extends PageController {

    /**
     * Built only when the page info has a nonzero navigator id; otherwise it stays null, and
     * getNavigatorPage and getNavigatorIterator then return null.
     */
    private ListHandler navigator;

    /**
     * Filled by initListeners from the view tree in depth-first order, which is the order every
     * state and payload dispatch follows.
     */
    private Vector listeners = new Vector();

    /**
     * False until the first onPause finishes, and reset by onStop and onDestroy; onPause hands the
     * old value to RequestSender before setting it to true.
     */
    private boolean resumed = false;

    /**
     * Set by initTitleContainer; it is null when the container holds no TitleContainer, and in
     * that case the action bar custom view is switched off.
     */
    private TitleContainer titleContainer;

    /**
     * Set only by onPageEvent for payload ids 1 and 21; getPageId2 and getPageName return null
     * until such an event arrives.
     */
    protected NamedValue pageInfo2;

    public ActionBarPage(SingleItem info, ViewGroup container) {
        super(info, container);
        // Listeners and the title container must be collected before state 7 is broadcast, so that
        // every collected view gets onPageFinishInflate; the navigator is built last from
        // pageInfo.
        initListeners();
        initTitleContainer();
        setPageState(7);
        initNavigator();
    }

    /**
     * Hides the action bar when the navigator id is 0 and shows it otherwise; a missing window,
     * activity or action bar makes this a no-op.
     */
    private void updateActionBarVisibility() {
        final AppWindow w = RequestSender.getAppWindow();
        if (w != null) {
            final Activity a = w.getActivity();
            if (a != null) {
                final ActionBar actionBar = a.getActionBar();
                if (actionBar != null) {
                    if (pageInfo.getNavigatorId() == 0) {
                        actionBar.hide();
                    } else {
                        actionBar.show();
                    }
                }
            }
        }
    }

    /**
     * Searches ViewGroups depth-first for a TitleContainer without descending into one it finds.
     * Each match overwrites the field, so when there are several the last one in traversal order
     * wins; plain Views are skipped.
     */
    private void requestPageFocus(final ViewGroup vg) {
        if (vg != null) {
            if (vg instanceof TitleContainer) {
                titleContainer = (TitleContainer) vg;
            } else {
                final int n = vg.getChildCount();
                for (int i = 0; i < n; i++) {
                    final View v = vg.getChildAt(i);
                    if (v instanceof ViewGroup) {
                        requestPageFocus((ViewGroup) v);
                    }
                }
            }
        }
    }

    private void updateActionBarTitle() {
        // Status 8 skips all action bar work; restorePage uses the same guard.
        if (getPageStatus() != 8) {
            final AppWindow w = RequestSender.getAppWindow();
            if (w != null) {
                final Activity a = w.getActivity();
                if (a != null) {
                    final ActionBar actionBar = a.getActionBar();
                    if (actionBar == null) {
                        return;
                    }
                    // Any navigation mode other than standard is switched back to standard before
                    // the title is set.
                    if (actionBar.getNavigationMode() != ActionBar.NAVIGATION_MODE_STANDARD) {
                        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                    }
                    // A null title becomes an empty string, which replaces whatever title the bar
                    // already shows; a present title is trimmed, so "  Quotes " is shown as
                    // "Quotes".
                    if (pageInfo.getTitle() != null) {
                        actionBar.setTitle(pageInfo.getTitle().trim());
                    } else {
                        actionBar.setTitle("");
                    }
                    if (titleContainer != null) {
                        actionBar.setDisplayShowCustomEnabled(true);
                        // The old custom view is cleared before the TitleContainer installs its
                        // own through creatCustomTitleView.
                        actionBar.setCustomView(null);
                        titleContainer.creatCustomTitleView(actionBar);
                    } else {
                        actionBar.setDisplayShowCustomEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Collects PageLifecycle views depth-first. A ViewGroup that is itself a callback is
     * added, but its children are not searched, so nested callbacks are not collected.
     */
    private void collectListeners(final ViewGroup vg) {
        if (vg != null) {
            if (vg instanceof PageLifecycle) {
                listeners.add((PageLifecycle) vg);
            } else {
                final int n = vg.getChildCount();
                for (int i = 0; i < n; i++) {
                    final View v = vg.getChildAt(i);
                    if (v instanceof PageLifecycle) {
                        final PageLifecycle l = (PageLifecycle) v;
                        listeners.add(l);
                    } else if (v instanceof ViewGroup) {
                        collectListeners((ViewGroup) v);
                    }
                }
            }
        }
    }

    /**
     * 初始化导航菜单
     */
    private void initNavigator() {
        // navigatorId stays 0 when pageInfo is null, so no navigator is built in that case.
        int navigatorId = 0;
        if (pageInfo != null) {
            navigatorId = pageInfo.getNavigatorId();
        }
        if (navigatorId != 0) {
            final ItemNode server = RequestSender.getNavigatorItem(navigatorId);
            navigator = new ListHandler();
            navigator.setNode(server);
        }
    }

    /**
     * 重置页面指针
     */
    private void restorePage(final int pointerId) {
        // Does nothing while the page status is 8, the same guard used for the action bar title.
        if (getPageStatus() != 8) {
            RequestSender.restorePage(pointerId);
        }
    }

    /**
     * 把页面状态通知给容器中的各个ComponentCallback
     *
     * @param status 页面状态
     */
    @Override
    public void setPageState(final int status) {
        // Container callbacks bracket the children: foreground (2) reaches the TitleContainer
        // before any listener, and background (1) reaches it after all listeners.
        if (titleContainer != null) {
            if (status == 2) {
                titleContainer.onComponentContainerForeground();
            }
        }
        // If this override runs during the superclass constructor, field initializers have not run
        // yet and listeners is null; this check covers that case.
        if (listeners != null) {
            final int cnt = listeners.size();
            for (int i = 0; i < cnt; i++) {
                final PageLifecycle l = (PageLifecycle) listeners.elementAt(i);
                // Status 8 and any code not listed fall to default and do nothing here.
                switch (status) {
                    case 1:
                        l.onBackground();
                        break;
                    case 2:
                        l.onForeground();
                        break;
                    case 3:
                        l.onRemove();
                        break;
                    case 4:
                        l.lock();
                        break;
                    case 5:
                        l.unlock();
                        break;
                    case 7:
                        l.onPageFinishInflate();
                        break;
                    case 9:
                        l.onActivity();
                        break;
                    case 6:
                    default:
                        break;
                }
                // Status 6 has no switch branch; it only triggers request() on PacketReceiver
                // listeners.
                if (status == 6 && l instanceof PacketReceiver) {
                    ((PacketReceiver) l).request();
                }
            }
        }
        if (titleContainer != null) {
            if (status == 1) {
                titleContainer.onComponentContainerBackground();
            }
        }
    }

    /**
     * 运行时参数，直接抛到每个子组件中
     */
    @Override
    public void onPageEvent(final Payload parameter) {
        Logger2.logComponent(getPageId(), -1, -1, 2, "PAGE_DISPATCH_PARAM");
        int id = parameter.getId();
        // The data of ids 1 and 21 is cast to NamedValue and kept; every payload, these included,
        // is then passed to each listener in order.
        if (id == 1 || id == 21) {
            this.pageInfo2 = (NamedValue) parameter.getData();
        }
        int n = listeners.size();
        for (int i = 0; i < n; i++) {
            PageLifecycle callback = (PageLifecycle) listeners.elementAt(i);
            callback.parseRuntimeParam(parameter);
        }
    }

    public ItemOption getNavigatorPage(final int id) {
        return navigator != null ? navigator.getItem(id) : null;
    }

    @Override
    public void onPause() {
        int pageId = getPageId();
        Logger2.logComponent(pageId, -1, -1, 4, "PAGE_FOREGROUND");
        final SingleItem m = RequestSender.getCurrentPage();
        // The pointer is read before super.onPause and the RequestSender updates below, so
        // restorePage later gets the page that was current on entry, or -1 if there was none.
        final int pointerId = m != null ? m.getId() : -1;
        // The current page info is set only for the duration of super.onPause and cleared right
        // after it.
        RequestSender.setCurrentPageInfo(pageInfo);
        super.onPause();
        RequestSender.clearCurrentPageInfo(pageInfo);
        // State 6 makes every listener that is a PacketReceiver call request().
        setPageState(6);
        // Passes the value from before this call: false on the first pause after construction,
        // onStop or onDestroy, and true after that.
        RequestSender.setResumed(resumed);
        RequestSender.activatePage(pageId);
        // Without a network, the pointer restore and the action bar title and visibility updates
        // are all skipped, but resumed still becomes true.
        if (NetUtils.isNetworkAvailable()) {
            restorePage(pointerId);
            updateActionBarTitle();
            updateActionBarVisibility();
        }
        resumed = true;
    }

    @Override
    public void onResume() {
        Logger2.logComponent(getPageId(), -1, -1, 3, "PAGE_BACKGROUND");
        super.onResume();
        RequestSender.clearActivePage();
    }

    @Override
    public void onStop() {
        super.onStop();
        RequestSender.clearActivePage();
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resumed = false;
    }

    protected void initListeners() {
        // Clearing first keeps a repeated call from adding the same views twice.
        listeners.clear();
        collectListeners(container);
    }

    protected void initTitleContainer() {
        // Reset first so that a container without a TitleContainer leaves the field null rather
        // than holding an earlier view.
        titleContainer = null;
        requestPageFocus(container);
    }

    public String getPageId2(){
        return pageInfo2 != null ? pageInfo2.rawValue : null;
    }

    public TitleContainer getTitleContainer() {
        return titleContainer;
    }

    public String getPageName(){
        return pageInfo2 != null ? pageInfo2.name : null;
    }

    public Iterator getNavigatorIterator() {
        return  navigator != null ? navigator.getIterator() : null;
    }

    public void savePageStates() {
        // Only listeners that also implement PageStateSavable are asked to save; the others are
        // skipped.
        int count = listeners.size();
        for (int i = 0; i < count; i++) {
            PageLifecycle callback = (PageLifecycle) listeners.elementAt(i);
            if (callback instanceof PageStateSavable) {
                PageStateSavable pageStateSavable = (PageStateSavable) callback;
                pageStateSavable.savePageState();
            }
        }
    }
}

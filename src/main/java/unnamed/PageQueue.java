/*
 * Hosts several PageControllers side by side in a ViewScroller with an optional navigation bar,
 * and tracks the visible one in currentIndex. initPages fills the scroller, picks the starting
 * page, sets up the bar and reports focus to the registered OnPageFocusChangeListeners. onSelect
 * and onPageEvent(index, message) move between pages and report focus again. Lifecycle calls go to
 * the bar and the current page, while onStop and onDestroy reach every page; runtime Payloads are
 * routed to pages by their BaseParam page id.
 */
package unnamed;

import android.view.ViewGroup;

import com.evtanix.duliweituo.android.common.component.SimplePageQueueNaviBar;
import com.evtanix.duliweituo.android.view.ViewScroller;

import java.util.ArrayList;
import java.util.Iterator;

public class PageQueue extends PageController implements OnToggleListener {

    /**
     * 导航栏
     */
    private PageLifecycle naviBar;

    /**
     * 页面容器
     */
    private ViewScroller viewScroller;

    /**
     * PageControllers in the order they were added to the scroller, so list positions match
     * scroller positions.
     */
    private ArrayList pages;

    /**
     * Listeners notified on every focus change; the navigation bar is added here when it supports
     * focus changes.
     */
    private ArrayList listeners;

    /**
     * Starts at 1 and keeps that value unless initPages finds a controller whose page id matches.
     */
    private int currentIndex = 1;

    public PageQueue(SingleItem info, ViewGroup container) {
        super(info, container);
        // The container must hold a ViewScroller under this id, or the next call throws; this
        // queue is registered as its view change listener.
        viewScroller = (ViewScroller) container.findViewById(IdRes.view_scroller);
        viewScroller.setViewChangeListener(this);
        pages = new ArrayList();
        listeners = new ArrayList(3);
    }

    private void initNaviBar() {
        naviBar = (PageLifecycle) container.findViewById(IdRes.pagequeue_navibar);
        // A missing bar is replaced with EmptyNaviBar, so naviBar is never null after this method
        // runs.
        if (naviBar == null) {
            naviBar = new EmptyNaviBar();
        } else {
            if (naviBar instanceof SimplePageQueueNaviBar) {
                SimplePageQueueNaviBar simpleNaviBar = (SimplePageQueueNaviBar) naviBar;
                // Builds one title per sub item of the page info and passes them to the bar along
                // with currentIndex.
                int pCount = pageInfo.getPageCount();

                String[] titles = new String[pCount];
                for (int i = 0; i < pCount; i++) {
                    titles[i] = pageInfo.getSubItem(i).getName();
                }


                simpleNaviBar.setTitles(titles, currentIndex);

                addListener(simpleNaviBar);
                return;
            } else if (naviBar instanceof OnPageFocusChangeListener) {
                addListener((OnPageFocusChangeListener) naviBar);
            }
        }
    }

    private void notifyFocusChange(int pageId) {
        int n = listeners.size();
        for (int i = 0; i < n; i++) {
            OnPageFocusChangeListener l = (OnPageFocusChangeListener) listeners.get(i);
            // Each listener gets the queue's own page id, the focused page id and the current
            // index.
            l.pageQueueFocusPageChange(getPageId(), pageId, currentIndex);
        }
    }

    private void scrollToIndex(int index) {
        viewScroller.setCurrentView(index);
    }

    /**
     * 获取当前标签页组
     */
    public ActionBarPage getCurrentPageGroup() {
        PageController page = (PageController) pages.get(currentIndex);
        // A TabPageGroup is unwrapped to its current ActionBarPage, an ActionBarPage is returned
        // as it is, and any other kind of controller gives null.
        return page instanceof TabPageGroup ?
                ((TabPageGroup) page).getCurrentPageGroup() :
                page instanceof ActionBarPage ? (ActionBarPage) page : null;
    }

    /**
     * State codes are not propagated from here; pages receive lifecycle calls through onPause,
     * onResume, onStop and onDestroy instead.
     */
    @Override
    public void setPageState(int status) {
    }

    @Override
    public void onPageEvent(final Payload parameter) {
        naviBar.parseRuntimeParam(parameter);
        final int cnt = pages.size();
        Object param = parameter;
        for (int i = 0; i < cnt; i++) {
            PageController page = (PageController) pages.get(i);
            // The bar always sees the payload first. A payload that is not a BaseParam goes to
            // every page, and so does a BaseParam with pageId ANY; otherwise only the first page
            // with that id gets it and the loop stops.
            if (!(param instanceof BaseParam)) {
                page.onPageEvent(parameter);
            } else {
                BaseParam p = (BaseParam) param;
                if (p.pageId == BaseParam.ANY) {
                    page.onPageEvent((Payload) param);
                } else if (p.pageId == page.getPageId()) {
                    page.onPageEvent((Payload) param);
                    break;
                }
            }
        }
    }

    public void addListener(OnPageFocusChangeListener l) {
        listeners.add(l);
    }

    @Override
    public void onEnabledChanged(boolean enabled) {

    }

    public void initPages(PageController[] controllers, int pageId) {
        if (controllers != null) {
            final int cnt = controllers.length;
            for (int i = 0; i < cnt; i++) {
                PageController controller = controllers[i];
                if (controller != null) {
                    controller.getPageStyle();
                    pages.add(controller);
                    viewScroller.addView(controller.getContainer(), new android.view.ViewGroup.LayoutParams(
                            android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // When several controllers share the page id, the last one wins.
                if (controller != null && controller.getPageId() == pageId) {
                    currentIndex = i;
                }
            }
        }
        // The scroller is initialized at the chosen page, and only after that does the bar read
        // currentIndex and are listeners told.
        viewScroller.initWorkspace(currentIndex);
        initNaviBar();
        notifyFocusChange(pageId);
    }

    public boolean onPageEvent(int index, ValueMessage message) {
        if (message != null) {
            Payload parameter = message.getPayload();
            // Only payload ids 1 and 21 with non-null data are dispatched.
            if (parameter != null && (parameter.getId() == 1 || parameter.getId() == 21)) {
                if (parameter.getData() != null) {
                    onPageEvent(parameter);
                    naviBar.parseRuntimeParam(parameter);
                }
            }
        }

        // A different index scrolls there; the same index instead calls onPause on that page when
        // state.index is 3. The method always returns true.
        if (currentIndex != index) {
            scrollToIndex(index);
        } else if (state.index == 3) {
            PageController controller = (PageController) pages.get(index);
            controller.onPause();
        }
        return true;
    }

    public void refreshCurrentPage() {
        ActionBarPage actionBarPage = getCurrentPageGroup();
        if (actionBarPage != null) {
            actionBarPage.savePageStates();
        }
    }

    @Override
    public void onSelect(int index) {
        // Ignored when the index is unchanged. Otherwise the page being left gets onResume,
        // currentIndex moves, the new page gets onPause only when state.index is 3, and then
        // listeners are told.
        if (currentIndex != index) {
            PageController c = (PageController) pages.get(currentIndex);
            c.onResume();
            currentIndex = index;
            c = (PageController) pages.get(currentIndex);
            if (state.index == 3) {
                c.onPause();
            }
            notifyFocusChange(c.getPageId());
        }
    }

    public int indexOfPage(int pageId) {
        final int cnt = pages.size();
        for (int i = 0; i < cnt; i++) {
            PageController c = (PageController) pages.get(i);
            if (c != null && c.getPageId() == pageId) {
                return i;
            }
        }
        // -1 when no page has the id.
        return -1;
    }

    @Override
    public void onPause() {
        super.onPause();
        naviBar.onForeground();
        PageController page = (PageController) pages.get(currentIndex);
        page.onPause();
    }

    public void notifyScreenChange(int screen) {
        viewScroller.onScreenChange(screen);
    }

    @Override
    public void onResume() {
        super.onResume();
        naviBar.onBackground();
        PageController page = (PageController) pages.get(currentIndex);
        page.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        naviBar.onRemove();
        // All pages are stopped, not only the visible one.
        Iterator it = pages.iterator();
        while (it.hasNext()) {
            PageController page = (PageController) it.next();
            page.onStop();
        }
    }

    /** Drops the pages of a cached queue (FrameComponentCache.releaseCaches). */
    public void release() { onDestroy(); }

    @Override
    public void onDestroy() {
        // Every page is destroyed; the pages list itself is left as it is.
        Iterator it = pages.iterator();
        while (it.hasNext()) {
            PageController page = (PageController) it.next();
            page.onDestroy();
        }
    }
}

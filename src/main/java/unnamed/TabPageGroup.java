/*
 * Shows tabbed pages as a list of PageStacks, each bound to a level taken from its first page's
 * getPageIndex, and places the top stack's selected page in the tab content view. Switching tabs
 * through the ButtonBar calls switchToPage, which reuses a page already held in a stack or fetches
 * one from RequestSender. It then reshapes the stacks with updateStack, selects the page, replays
 * the last runtime Payload to it and shows it. Lifecycle calls go to the ButtonBar, when it is a
 * PageLifecycle, and to the current page.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.evtanix.ui.view.ButtonBar;

import java.util.ArrayList;
import java.util.Iterator;

public class TabPageGroup extends PageController implements OnProgressListener {

    /**
     * Ordered bottom to top; the last element is the top stack, and its selected page is the
     * current page.
     */
    protected ArrayList stacks;

    private ButtonBar buttonBar;

    private ViewGroup contentContainer;

    /**
     * The last payload given to onPageEvent, replayed to pages that switchToPage brings up; null
     * until the first event.
     */
    private Payload param;

    public TabPageGroup(SingleItem info, ViewGroup container) {
        super(info, container);
        initViews();
    }

    /**
     * Walks the stacks from the top. Stacks with a higher level than currPage are stopped and
     * dropped. On a stack of equal level, the page is found or appended and the walk stops. On
     * reaching a lower level, or after emptying the list, a new stack is pushed. Returns the index
     * to select in the top stack, or -1.
     */
    private int updateStack(final PageController currPage) {
        // Example: with stacks at levels [1, 2, 3] and a page at level 2, the level-3 stack is
        // stopped and removed, and the level-2 stack's selected page is resumed. The page is then
        // found or appended there and its index returned. With stacks [2] and a page at level 1,
        // the only stack is removed at i == 0, so a new level-1 stack holding the page is pushed
        // and 0 is returned.
        final int currLevel = currPage.getPageIndex();
        int default_index = -1;
        int cnt = stacks.size();
        boolean first = false;
        for (int i = cnt - 1; i >= 0; i--) {
            final PageStack ps = (PageStack) stacks.get(i);
            final int psLevel = ps.getLevel();
            if (psLevel > currLevel) {
                // 删除等级较高的
                releaseStack((PageStack) stacks.remove(i));
                if (i == 0) {
                    first = true;
                    break;
                }
            } else {
                // The top stack that is kept gets its selected page resumed, and the walk stops
                // there.
                ps.getSelectedPage().onResume();
                if (psLevel < currLevel) {
                    first = true;
                    break;
                } else if (psLevel == currLevel) {
                    // 如果存在，找出待显示的索引
                    default_index = ps.indexOfPageId(currPage.getPageId());
                    if (default_index == -1) {
                        // 找不到，作为新纪录插入
                        ps.addPage(currPage);
                        default_index = ps.getPageCount() - 1;
                    }
                    break;
                }
            }
        }
        if (first) {
            // 创建一个新的页面堆叠
            final PageStack newStack = new PageStack(this, currPage.getPageIndex());
            // 推入默认显示的页面
            newStack.addPage(currPage);
            stacks.add(newStack);
            default_index = 0;
        }
        // 默认显示的页面
        return default_index;
    }

    private void releaseStack(PageStack stack) {
        // Stops each page but leaves the stack in the list; updateStack removes it separately.
        final ArrayList pages = stack.getPages();
        final Iterator it = pages.iterator();
        while (it.hasNext()) {
            final PageController page = (PageController) it.next();
            page.onStop();
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        stacks = new ArrayList(3);
        // The layout must contain the button bar and tab content views; the tab selected at start
        // has its page pushed as the first stack.
        buttonBar = (ButtonBar) container.findViewById(IdRes.buttonbar);
        buttonBar.setSelectedChangeListener(this);
        contentContainer = (ViewGroup) container.findViewById(IdRes.tab_content);
        final int index = buttonBar.getSelectedIndex();
        final int pageId = buttonBar.getDataId(index);
        pushPageById(pageId);
    }

    private PageController getCurrentPage() {
        // Null when no stack exists yet.
        if (stacks != null && stacks.size() > 0) {
            return ((PageStack) stacks.get(stacks.size() - 1)).getSelectedPage();
        }
        return null;
    }

    private void showCurrentPage() {
        final PageController page = getCurrentPage();
        final View container = page.getContainer();
        // Clears the content view first, so only one page container is shown at a time.
        if (container != null && contentContainer != null) {
            contentContainer.removeAllViews();
            contentContainer.addView(container, new android.view.ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT));
        }
    }

    public ActionBarPage getCurrentPageGroup() {
        PageController controller = getCurrentPage();
        return controller instanceof ActionBarPage ? (ActionBarPage) controller : null;
    }

    @Override
    public void setPageState(int status) {
    }

    @Override
    public void onPageEvent(final Payload parameter) {
        this.param = parameter;
        if (buttonBar instanceof PageLifecycle) {
            PageLifecycle callback = (PageLifecycle) buttonBar;
            callback.parseRuntimeParam(parameter);
        }
        PageController controller = getCurrentPage();
        // Only the current page receives the payload now; other pages get the stored copy when
        // they are switched to.
        controller.onPageEvent(parameter);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (buttonBar instanceof PageLifecycle) {
            PageLifecycle callback = (PageLifecycle) buttonBar;
            callback.onBackground();
        }
        PageController controller = getCurrentPage();
        controller.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (buttonBar instanceof PageLifecycle) {
            PageLifecycle callback = (PageLifecycle) buttonBar;
            callback.onForeground();
        }
        PageController controller = getCurrentPage();
        controller.onResume();
    }

    @Override
    public void onPositionChanged(int source, int offset) {

    }

    @Override
    public void onStateChanged(int dataId) {
        // The data id reported by the ButtonBar is used directly as the page id.
        switchToPage(dataId);
    }

    public void pushPageById(int pageId){
        PageController controller = RequestSender.getPageById(pageId);
        // Always adds a new stack at the page's own level, selected at index 0, without looking at
        // the existing stacks.
        final PageStack pageStack = new PageStack(this, controller.getPageIndex());
        pageStack.addPage(controller);
        pageStack.setSelectedIndex(0);
        stacks.add(pageStack);
        showCurrentPage();
    }

    public void switchToPage(int pageId){
        // A page already held in a stack is reused before RequestSender is asked for one.
        PageController target = findPage(pageId);
        if (target == null) {
            target = RequestSender.getPageById(pageId);
        }
        int count = stacks.size();
        // Nothing happens when the target is already the top stack's selected page.
        if (((PageStack) stacks.get(count - 1)).getSelectedPage().getPageId() != pageId) {
            final int selectedIndex = updateStack(target);
            // -1 means no stack took the page, for example when there were no stacks at all, and
            // then nothing is selected or shown.
            if (selectedIndex != -1) {
                int cnt = stacks.size();
                ((PageStack) stacks.get(cnt - 1)).setSelectedIndex(selectedIndex);

                if (param != null) {
                    // Pages 2682 and 2604 never get the stored payload replayed to them.
                    if (target.getPageId() != 2682 &&
                        target.getPageId() != 2604) {
                        target.onPageEvent(param);
                    }
                }
                // The target gets onPause after it is selected, and then its container is swapped
                // into view.
                target.onPause();
                showCurrentPage();
            }
        }
    }

    public PageController findPage(int pageId) {
        int currLevelSize = stacks.size();
        // Searched from the top stack down, so a match in a higher stack wins.
        for (int i = currLevelSize - 1; i >= 0; i--) {
            PageStack stack = (PageStack) stacks.get(i);
            int index = stack.indexOfPageId(pageId);
            if (index != -1) {
                return stack.getPage(index);
            }
        }
        return null;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (buttonBar instanceof PageLifecycle) {
            PageLifecycle callback = (PageLifecycle) buttonBar;
            callback.onRemove();
        }
        // Every stack is stopped, top first, but each stays in the list.
        for (int i = stacks.size() - 1; i >= 0; i--) {
            releaseStack((PageStack) stacks.get(i));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the current page is destroyed, not the other pages held in the stacks.
        PageController controller = getCurrentPage();
        controller.onDestroy();
    }
}

/*
 * Builds page controllers from configuration items. createPage looks up the item for a page id; if
 * the item has a parent, it builds the parent instead and keeps the requested id as the starting
 * page index. The item's view id is translated through CodeMapper and inflated with the current
 * activity's inflater. The page type then picks the controller: 9 is a PageQueue whose children
 * are built through buildChildPages and buildPage, 12 a TabPageGroup, 10 a SimplePage, and any
 * other type an ActionBarPage.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PageFactory2 extends PageFactory {
    /**
     * Returns null when the parent has no children. Otherwise it returns one slot per child, left
     * null for children that aren't a SingleSlot or whose page isn't found.
     */
    private PageController[] buildChildPages(SingleItem parent) {
        PageController[] pages = null;
        int childCount = parent.getChildCount();
        if (childCount > 0) {
            pages = new PageController[childCount];
            for (int i = 0; i < childCount; i++) {
                ItemSlot currentChild = parent.getChild(i);
                if (currentChild instanceof SingleSlot) {
                    SingleSlot page = (SingleSlot) currentChild;
                    pages[i] = buildPage(page.getPageRef());
                }
            }
        }
        return pages;
    }

    /**
     * Unlike createPage, it builds a controller even when the view id translates to 0, passing a
     * null container, and knows only type 12 besides the ActionBarPage default.
     */
    private PageController buildPage(int pageid) {
        PageController result = null;
        SingleItem pageInfo = findPageInfo(pageid);
        if (pageInfo != null) {
            int viewId = resolveViewId(pageInfo.getViewId());
            ViewGroup container = null;
            if (viewId != 0) {
                container = (ViewGroup) inflateView(viewId);
            }
            switch (pageInfo.getPageType()) {
                case 12:
                    result = new TabPageGroup(pageInfo, container);
                    break;
                default:
                    result = new ActionBarPage(pageInfo, container);
                    break;
            }
        }

        return result;
    }

    private SingleItem findPageInfo(int pageid) {
        // Null when the id is unknown or the item found isn't a SingleItem.
        ItemNode pageInfo = config.findItem(pageid);
        return (pageInfo instanceof SingleItem) ? (SingleItem) pageInfo : null;
    }

    private int resolveViewId(int viewId) {
        return CodeMapper.translate(viewId);
    }

    @Override
    public PageController createPage(int pageid) {
        PageController result = null;

        SingleItem pageInfo = findPageInfo(pageid);
        SingleItem parentPage = null;
        int pageIndex = 0;
        if (pageInfo != null) {
            int parentPageId = pageInfo.getParentId();
            // A child page is replaced by its parent, and the child's id is remembered as
            // pageIndex; for example, child 205 under parent 200 builds page 200 with pageIndex
            // 205. If the parent isn't found, pageInfo becomes null and nothing is built.
            if (parentPageId != 0) {
                parentPage = findPageInfo(parentPageId);
                pageIndex = pageInfo.getId();
                pageInfo = parentPage;
            }
        }
        if (pageInfo != null) {
            int viewId = resolveViewId(pageInfo.getViewId());
            // A view id that translates to 0 yields no controller, so createPage returns null.
            if (viewId != 0) {
                ViewGroup container = (ViewGroup) inflateView(viewId);

                switch (pageInfo.getPageType()) {
                    default:
                        result = new ActionBarPage(pageInfo, container);
                        break;
                    case 9:
                        result = new PageQueue(pageInfo, container);
                        // The children are built before initPages hands them to the queue with the
                        // remembered child id; pageIndex stays 0 when the requested page had no
                        // parent.
                        PageController[] pages  = buildChildPages(pageInfo);
                        ((PageQueue) result).initPages(pages, pageIndex);
                        break;
                    case 12:
                        result = new TabPageGroup(pageInfo, container);
                        break;
                    case 10:
                        result = new SimplePage(pageInfo, container);
                        break;
                }
            }
        }
        return result;
    }

    /**
     * Returns null when there is no app window. The view is inflated without a parent, so its root
     * layout attributes aren't resolved against a container.
     */
    public View inflateView(int viewId) {
        View root = null;
        AppWindow window = RequestSender.getAppWindow();
        if (window != null) {
            LayoutInflater inflater = window.getActivity().getLayoutInflater();
            root = inflater.inflate(viewId, null);
        }
        return root;
    }
}

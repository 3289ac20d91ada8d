/*
 * Base controller for a page: it holds the page's configuration item and its container view and
 * maps lifecycle callbacks to numeric states. Each of onPause, onResume, onStop and onDestroy
 * first records a PageSelection index, then passes a state code to the subclass's setPageState.
 * Subclasses also receive page events through onPageEvent. The getters read id, category, index,
 * style and readiness from the configuration item and return 0 or false when it is null.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.duliweituo.plat.android.Hexin;

public abstract class PageController {
    protected SingleItem pageInfo;
    protected ViewGroup container;

    protected PageSelection state;

    /**
     * 将焦点移到一个不可见的占位视图上，没有则先创建。
     */
    private void requestPageFocus(ViewGroup vg) {
        // Focus goes to a zero-sized placeholder so that no visible child of the group keeps it
        // while the page is paused.
        try {
            // With no group given, it falls back to the main activity's content parent, but only
            // when that activity is a Hexin; otherwise nothing is focused.
            if (vg == null) {
                AppWindow mainWindow = RequestSender.getAppWindow();
                Activity mainActivity = mainWindow.getActivity();
                if (mainActivity instanceof Hexin && ((Hexin) mainActivity).getContentParent() instanceof ViewGroup) {
                    vg = ((Hexin) mainActivity).getContentParent();
                }
            }
            if (vg != null) {
                // A placeholder with id 11111 is reused if present, so repeated pauses add at most
                // one such view to a group.
                View view = vg.findViewById(11111);
                if (view == null) {
                    view = new View(vg.getContext());
                    view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                    view.setId(11111);
                    vg.addView(view);
                    view.setFocusable(true);
                    view.setFocusableInTouchMode(true);
                }
                view.requestFocus();
                view.requestFocusFromTouch();
            }
        } catch (NullPointerException ex) {
            // Rethrows as a new NullPointerException whose message names the page id and the
            // group, for example when no app window or activity is available.
            throw new NullPointerException("UIController pageid=" + getPageId() + ",vg=" + vg);
        }
    }

    public PageController(SingleItem pageInfo, ViewGroup container) {
        this.pageInfo = pageInfo;
        this.container = container;

        state = new PageSelection();
    }

    /**
     * Pause records index 3 and sends state 2; resume, stop and destroy use the pairs 2/1, 4/3 and
     * 5/9 in the same order, index first.
     */
    public void onPause() {
        state.index = 3;
        setPageState(2);
        // On API levels below 14, pausing changes the state only and leaves focus where it is.
        if (Build.VERSION.SDK_INT >= 14) {
            requestPageFocus(null);
        }
    }

    public void onResume() {
        NetUtils.refresh();
        state.index = 2;
        setPageState(1);
    }

    public void onStop() {
        state.index = 4;
        setPageState(3);
    }

    public void onDestroy() {
        state.index = 5;
        setPageState(9);
    }

    public abstract void setPageState(int state);

    public abstract void onPageEvent(Payload event);

    public int getPageId() {
        return pageInfo != null ? pageInfo.getId() : 0;
    }

    public int getPageStatus() {
        int status = 0;
        if (pageInfo != null) {
            status = pageInfo.getCategory();
            pageInfo.getCategory();
        }
        return status;
    }

    public View getContainer() {
        return container;
    }

    public int getPageIndex() {
        return pageInfo != null ? pageInfo.getPageIndex() : 0;
    }

    public int getPageStyle() {
        return pageInfo != null ? pageInfo.getPageStyle() : 0;
    }

    public boolean isPageReady() {
        boolean result = false;
        if (pageInfo != null) {
            result = pageInfo.isPageReady();
        }
        return result;
    }
}

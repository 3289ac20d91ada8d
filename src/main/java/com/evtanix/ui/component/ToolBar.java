/*
 * Toolbar of icon tabs whose visible subset depends on a group key derived from the current stock,
 * and which turns each tab selection into a page-switch request. onFinishInflate builds four tab
 * groups from StatusMapper.stateTable, restores any state that screenChange saved in the
 * application, creates the tabs through onInitItems and then clears the saved holder. A click or a
 * group change goes through setSelectedIndex, which maps the selection through pageIds and posts a
 * DataRequest via AppGateway carrying the current stock's label and code. parseRuntimeParam
 * receives the stock as a KeyValuePair and computes its group key with AppGateway.countRows;
 * StatusMapper.mapStatus then chooses the tab to select.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.evtanix.plat.android.gpad.HexinApplication;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppGateway;
import unnamed.AttrIds;
import unnamed.DataRequest;
import unnamed.KeyValuePair;
import unnamed.PageLifecycle;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.SearchEntry;
import unnamed.StatusMapper;
import unnamed.ToolBarInitTask;
import unnamed.ToolBarItemView;

/**
 * <p>
 * 工具栏
 * </p>
 * 
 */
public class ToolBar extends LinearLayout implements View.OnClickListener,
        PageLifecycle {
    /**
     * Page event ids indexed by selectedIndex. setSelectedIndex reads pageIds[index], so selected
     * index values must stay within 0..5; e.g. index 1 sends event 1252.
     */
    private static final int[] pageIds = {1250, 1252, 1711, 1712,
                                          1712, 1712};

    /**
     * Icons by tab position. Together with tabNames, this array bounds tabCount, because
     * onInitItems reads both at every position below tabCount.
     */
    private static final int[] iconResIds = {R.drawable.toolbar_fenshi,
                                             R.drawable.toolbar_kline, R.drawable.toolbar_fundamental,
                                             R.drawable.toolbar_news, R.drawable.toolbar_news,
                                             R.drawable.toolbar_news};

    /**
     * Tab groups hold stateTable values, not positions: full shows entries 0 to 3, stock shows 0,
     * 1 and 4, fund shows 0, 1 and 5, and basic shows 0 and 1.
     */
    private static final int[] fullTabIndexes = {StatusMapper.stateTable[0],
                                                 StatusMapper.stateTable[1], StatusMapper.stateTable[2],
                                                 StatusMapper.stateTable[3]};

    private static final int[] stockTabIndexes = {StatusMapper.stateTable[0],
                                                  StatusMapper.stateTable[1], StatusMapper.stateTable[4]};

    private static final int[] fundTabIndexes = {StatusMapper.stateTable[0],
                                                 StatusMapper.stateTable[1], StatusMapper.stateTable[5]};

    private static final int[] basicTabIndexes = {StatusMapper.stateTable[0],
                                                  StatusMapper.stateTable[1]};

    /**
     * Number of tabs onInitItems creates, one per stateTable entry.
     */
    private static final int tabCount = StatusMapper.stateTable.length;

    /**
     * Tab views in position order, so tabViews.get(i) lines up with stateTable[i].
     */
    private List tabViews;
    /**
     * item左侧内间距
     */
    private int itemPaddingLeft;
    /**
     * item顶部内间距
     */
    private int itemPaddingTop;
    /**
     * item右侧内间距
     */
    private int itemPaddingRight;
    /**
     * item底部内间距
     */
    private int itemPaddingBottom;

    /**
     * Drawable id, applied only when greater than 0.
     */
    private int itemBackground;
    /**
     * 标题内容
     */
    private String[] tabNames;
    /**
     * 颜色
     */
    private ColorStateList textColor;

    private int textSize;

    /**
     * Holds the value passed to setSelectedIndex (a stateTable entry after a click) or, from
     * onInitItems, a tab position. screenChange saves it, and parseRuntimeParam uses it as the old
     * tab.
     */
    private int selectedIndex;

    private ToolBarItemView selectedTab;

    /**
     * Current stock from parseRuntimeParam: its value serves as the label and as the source of the
     * group key, and its key serves as the code.
     */
    private KeyValuePair stockInfo;

    private List basicTabs;
    private List fullTabs;
    private List stockTabs;
    private List fundTabs;

    /**
     * Maps each group key to a list of Integer stateTable values: 0 basic, 1 stock, 2 fund, 3
     * full.
     */
    private Map tabGroupsByKey = new HashMap();

    /**
     * Last SearchEntry requested, or the one restored from the application; screenChange saves it
     * again.
     */
    private SearchEntry currentParam;

    /**
     * Without attributes, readAttributes returns at once, leaving padding, color, size and
     * tabNames unset.
     */
    public ToolBar(Context context) {
        super(context);
        readAttributes(context, null, 0);

    }

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);

    }

    public ToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    /**
     * The groups are built as ArrayList because isTabInGroup accepts only ArrayList values.
     */
    private void initTabGroups() {
        this.basicTabs = new ArrayList();
        for (int i = 0; i < basicTabIndexes.length; i++) {
            this.basicTabs.add(Integer.valueOf(basicTabIndexes[i]));
        }
        this.tabGroupsByKey.put(Integer.valueOf(0), this.basicTabs);
        this.fullTabs = new ArrayList();
        for (int i = 0; i < fullTabIndexes.length; i++) {
            this.fullTabs.add(Integer.valueOf(fullTabIndexes[i]));
        }
        this.tabGroupsByKey.put(
                Integer.valueOf(3), this.fullTabs);
        this.stockTabs = new ArrayList();
        for (int i = 0; i < stockTabIndexes.length; i++) {
            this.stockTabs.add(Integer.valueOf(stockTabIndexes[i]));
        }
        this.tabGroupsByKey.put(Integer.valueOf(1),
                this.stockTabs);
        this.fundTabs = new ArrayList();
        for (int i = 0; i < fundTabIndexes.length; i++) {
            this.fundTabs.add(Integer.valueOf(fundTabIndexes[i]));
        }
        this.tabGroupsByKey.put(Integer.valueOf(2),
                this.fundTabs);
        this.tabViews = new ArrayList();
        HexinApplication app = (HexinApplication) getContext()
                .getApplicationContext();
        currentParam = app.getMainHolder();
        // A non-null holder means screenChange stored state earlier: the width limit gives the
        // group key and the height limit the selected position. Otherwise the tabs start with
        // group 0 and tab 0 selected.
        if (currentParam != null) {

            Log.e("ToolBar", "===============================init->"
                    + app.getWidthLimit() + ",selelctedIndex="
                    + app.getHeightLimit());
            onInitItems(app.getWidthLimit(), app.getHeightLimit());
        } else {
            onInitItems(0, 0);

        }
        // Cleared so the saved state is used only once.
        app.setMainHolder((SearchEntry) null);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        initTabGroups();
    }

    private void sendPageRequest(int eventId) {
        // The entry's label and code come from stockInfo first and from the previous request
        // second; with neither, it carries only the event type.
        int[] fields = {1395};
        SearchEntry param = new SearchEntry();
        if (stockInfo != null) {
            param.setLabel(stockInfo.value);
            param.setCode(stockInfo.key);
        } else {
            if (currentParam != null) {
                param.setLabel(currentParam.getLabel());
                param.setCode(currentParam.getCode());
            }
        }
        param.setType(eventId);
        // Kept so screenChange can save the page last asked for.
        this.currentParam = param;
        // Switch-page request with id 26 and field list {1395}, wrapped in a TableRequestMessage
        // of type 1 and posted through AppGateway.
        DataRequest request = new DataRequest(DataRequest.TYPE_SWITCH_PAGE,
                26, param, fields);
        AppGateway.postMessage(new TableRequestMessage(1, request));
    }

    public void dismissDropDown() {
        InputMethodManager manager = (InputMethodManager) this.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != manager) {
            manager.hideSoftInputFromWindow(getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns false when the map is empty, when the group is missing, not an ArrayList or empty;
     * returns true only if the group holds tabIndice.
     */
    private boolean isTabInGroup(int tabIndice, int groupKey) {
        List tabs = null;
        if ((this.tabGroupsByKey == null)
                || (this.tabGroupsByKey.size() == 0)) {
            return false;
        }

        Object localObject = this.tabGroupsByKey.get(Integer
                .valueOf(groupKey));
        if ((localObject instanceof ArrayList)) {
            tabs = (ArrayList) localObject;
            if ((tabs == null) || (tabs.size() == 0)) {
                return false;
            }
            if (tabs.contains(Integer.valueOf(tabIndice))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing unless the group key has a non-empty list, so tab state stays as it was.
     */
    private void applyTabGroup(int oldTabIndice, int newTabIndice,
            int groupKey) {
        if ((this.tabGroupsByKey == null)
                || (this.tabGroupsByKey.size() == 0)) {
            return;
        }

        Object localObject = this.tabGroupsByKey.get(Integer
                .valueOf(groupKey));
        if ((localObject instanceof List)) {
            localObject = (ArrayList) localObject;

            if ((localObject != null) && (((ArrayList) localObject).size() != 0))
            {
                updateTabVisibility(oldTabIndice, newTabIndice,
                        (List) localObject);
                return;
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * The index must be valid for pageIds (0..5); any other value throws
     * ArrayIndexOutOfBoundsException before a request goes out.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;

        sendPageRequest(pageIds[this.selectedIndex]);
    }

    private void updateTabVisibility(int oldTabIndice, int newTabIndice,
            List tabIndices) {
        if ((this.tabViews == null) || (this.tabViews.size() == 0)) {
            return;
        }

        // With equal indices the highlight is left alone, but the page request is still sent
        // again.
        boolean needChange = oldTabIndice != newTabIndice;

        if (!needChange) {
            setSelectedIndex(newTabIndice);
        }

        // Assumes tabViews holds tabCount entries, as onInitItems builds it. E.g. for group key 1,
        // the tabs at stateTable[0], [1] and [4] end up visible and the rest GONE.
        for (int i = 0; i < tabCount; i++) {
            ToolBarItemView tab = (ToolBarItemView) this.tabViews.get(i);
            if (needChange) {
                if (oldTabIndice == StatusMapper.stateTable[i]) {
                    tab.setSelected(false);
                }

                if (newTabIndice == StatusMapper.stateTable[i]) {
                    // Sends the page request for the new tab before marking it selected.
                    setSelectedIndex(StatusMapper.stateTable[i]);
                    tab.setSelected(true);
                    this.selectedTab = tab;
                }
            }

            if (!tabIndices.contains(StatusMapper.stateTable[i])) {
                if (tab.getVisibility() != View.GONE) {
                    tab.setVisibility(View.GONE);
                }
            } else {
                if (tab.getVisibility() != View.VISIBLE) {
                    tab.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 初始化参数
     */
    private void readAttributes(Context ctx, AttributeSet attrs, int defStyle) {
        if (null == ctx || null == attrs) {
            return;
        }

        TypedArray a = ctx.obtainStyledAttributes(attrs,
                AttrIds.attrGroup56);

        // Index 0 sets all four paddings; only when it is absent (-1) are left 1, right 2, top 3
        // and bottom 4 read, each defaulting to 0.
        int allPadding = a.getDimensionPixelSize(0, -1);
        if (allPadding >= 0) {
            setItemPadding(allPadding, allPadding, allPadding, allPadding);
        } else {
            itemPaddingLeft = a.getDimensionPixelSize(1, 0);
            itemPaddingTop = a.getDimensionPixelSize(3, 0);
            itemPaddingRight = a.getDimensionPixelSize(2, 0);
            itemPaddingBottom = a.getDimensionPixelSize(4, 0);
        }

        textColor = a.getColorStateList(5);

        textSize = a.getDimensionPixelSize(6, 0);

        itemBackground = a.getResourceId(7, 0);

        a.recycle();
        // Tab titles indexed by position in onInitItems, so the array needs at least tabCount
        // entries.
        tabNames = ctx.getResources().getStringArray(R.array.right_toolBar_names);
    }

    @Override
    public void onClick(View v) {
        dismissDropDown();
        // Ignores null and a click on the tab already selected.
        if (null != v && v != selectedTab) {
            if (selectedTab != null) {
                selectedTab.setSelected(false);
            }
            ((ToolBarItemView) v).setSelected(true);
            selectedTab = (ToolBarItemView) v;
            int selectedIndex = tabViews.indexOf(v);
            // The clicked tab's position is mapped through stateTable before it becomes the
            // selected index and picks the page event.
            setSelectedIndex(StatusMapper.stateTable[selectedIndex]);
        }
    }

    public void onInitItems(int statusIndex, int selectedIndex) {
        // Publishes the group key on StatusMapper before the tabs are built.
        StatusMapper.currentMode = statusIndex;
        Log.e("ToolBar", "onInitItem===>" + statusIndex + ",size="
                + tabViews.size());
        if (tabViews == null) {
            tabViews = new ArrayList();
        }
        tabViews.clear();

        for (int i = 0; i < tabCount; i++) {
            ToolBarItemView item = new ToolBarItemView(this, getContext());
            if (itemBackground > 0) {
                item.setBackgroundResource(itemBackground);
            }
            item.setLabelText(tabNames[i]);
            if (textColor != null) {
                item.setLabelColor(textColor);
            }
            if (textSize > 0) {
                item.setLabelTextSize(textSize);
            }
            item.setPadding(itemPaddingLeft, itemPaddingTop, itemPaddingRight,
                    itemPaddingBottom);
            item.setIconResource(iconResIds[i]);
            item.setOnClickListener(this);
            // A tab starts visible only if its stateTable value is in the group for statusIndex.
            boolean isVisible = isTabInGroup(StatusMapper.stateTable[i],
                    statusIndex);
            item.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            Log.e("ToolBar", "onInitItem===>" + i + ",visibile=" + isVisible);
            tabViews.add(item);
            addView(item);
            // Here selectedIndex is a position; values at or beyond tabCount select nothing and
            // leave selectedTab unchanged.
            if (i == selectedIndex) {
                if (selectedIndex < tabCount) {
                    item.setSelected(true);
                    this.selectedIndex = i;
                    selectedTab = item;

                }
            }
        }
    }
    /**
     * The remaining lifecycle callbacks do nothing; only screenChange saves state.
     */
    public void onPageFinishInflate() {
    }

    public void onForeground() {
    }

    public void onBackground() {
    }

    public void onRemove() {
    }

    public void onActivity() {
    }

    /**
     * Saves the current request, the stock's group key and the selected index for initTabGroups to
     * read. Without a stock, the stored group key keeps its earlier value.
     */
    public void screenChange() {
        HexinApplication app = (HexinApplication) getContext()
                .getApplicationContext();
        app.setMainHolder(currentParam);
        if (stockInfo != null) {
            app.setWidthLimit(AppGateway.countRows(stockInfo.value));
        }
        app.setHeightLimit(this.selectedIndex);

        Log.e("ToolBar", "===============================screenChange->"
                + app.getWidthLimit() + ",selelctedIndex="
                + app.getHeightLimit());
    }

    public void unlock() {
    }

    public void lock() {
    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    /**
     * 设置每个项目的内边距 单位都是PX
     * 
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setItemPadding(int left, int top, int right, int bottom) {
        this.itemPaddingLeft = left;
        this.itemPaddingTop = top;
        this.itemPaddingRight = right;
        this.itemPaddingBottom = bottom;
    }

    /**
     * A null param schedules a ToolBarInitTask on the view's queue; a value that is not a
     * KeyValuePair is ignored.
     */
    public void parseRuntimeParam(Payload param) {
        Log.e("ToolBar", "Enter into parseRuntimeParam===>param=" + param);
        if (param != null) {
            Log.e("ToolBar", "param != null");

            Object obj = param.getValue();
            if ((obj instanceof KeyValuePair)) {
                this.stockInfo = (KeyValuePair) obj;
                Log.e("ToolBar", "parseRuntimeParam===stockInfo:"
                        + stockInfo.value + " " + stockInfo.key);
                // Group key for the stock; e.g. 1 picks the stock group. mapStatus turns the
                // current selection and this key into the new tab.
                int key = AppGateway.countRows(this.stockInfo.value);
                int newTabIndice = StatusMapper.mapStatus(this.selectedIndex,
                        key);
                // A result of 100 leaves the tabs and the selection unchanged.
                if (100 != newTabIndice) {
                    applyTabGroup(this.selectedIndex, newTabIndice, key);
                }
            }
        } else {
            Log.e("ToolBar", "param == null");
            post(new ToolBarInitTask(this));
        }
    }
}

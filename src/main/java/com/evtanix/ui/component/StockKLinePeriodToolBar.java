/*
 * Shows a row of selectable period buttons built from a PeriodTabConfig and reports the chosen
 * index to registered listeners. The attribute-reading init fills the padding, text and background
 * fields that onInitItem then applies to each button it creates, so init must run before
 * onInitItem. Selection is tracked through lastSelect and itemList. A click selects one button,
 * records its index through the application's setRetryCount and notifies listeners via postEvent,
 * while onSelectedIndexChange moves the highlight without notifying anyone. setSelectIndex defers
 * its work to a posted PeriodToolBarInitTask.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.evtanix.plat.android.gpad.HexinApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import unnamed.AttrIds;
import unnamed.ParamListener;
import unnamed.PeriodTabConfig;
import unnamed.PeriodToolBarInitTask;

/**
 * 股票K线周期切换 <br>
 * 功能点 button
 */
public class StockKLinePeriodToolBar extends LinearLayout implements
        View.OnClickListener {

    public PeriodTabConfig model;

    /**
     * Buttons in creation order; a button's position in this list is the index passed to listeners
     * and to setRetryCount. Each onInitItem call with a non-empty model replaces it with a new
     * list.
     */
    public List itemList;
    /**
     * 视图辅助描述
     */
    public String description;
    /**
     * item左侧内间距
     */
    public int itemPaddingLeft;
    /**
     * item顶部内间距
     */
    public int itemPaddingTop;
    /**
     * item右侧内间距
     */
    public int itemPaddingRight;
    /**
     * item底部内间距
     */
    public int itemPaddingBottom;

    /**
     * Drawable resource id; 0, the default when the attribute is absent, means buttons keep their
     * own background.
     */
    public int itemBackground;
    /**
     * item颜色
     */
    public ColorStateList textColor;

    public int textSize;

    /**
     * Currently highlighted button, or null before any selection; it is compared by reference, so
     * clicking it again does nothing.
     */
    public AndroidToolBarButton lastSelect;

    /**
     * Created lazily on first registration; while null, postEvent has no one to call.
     */
    private List stateChangeListeners;

    /**
     * Only the description is set here: init returns early without attributes and no buttons are
     * built, so a caller must call onInitItem itself.
     */
    public StockKLinePeriodToolBar(Context context) {
        super(context);
        init(context, null);
    }

    public StockKLinePeriodToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        // Builds the buttons with index 4 preselected; if the model yields fewer than five titles,
        // no button starts selected.
        initialize();
    }

    private void initialize() {
        if (model == null) {
            model = new PeriodTabConfig();
        }
        setupItems();
    }

    private void setupItems() {
        if (model != null) {
            onInitItem(4);
        }
    }

    /**
     * Null listeners and ones already registered (by equals) are ignored, so each listener gets
     * one callback per change.
     */
    public void addStateChangeListener(ParamListener listener) {
        if (listener != null) {
            if (stateChangeListeners == null) {
                stateChangeListeners = new ArrayList();
            } else if (stateChangeListeners.contains(listener)) {
                return;
            }
            stateChangeListeners.add(listener);
        }
    }

    /**
     * Hides the soft keyboard for this view's window before the selection changes.
     */
    public void dismissDropDown() {
        InputMethodManager manager = (InputMethodManager) this.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != manager) {
            manager.hideSoftInputFromWindow(getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 初始化参数
     */
    public void init(Context context, AttributeSet attrs) {
        description = "AndroidToolBar";
        if (null == context || null == attrs) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs,
                AttrIds.attrGroup56);

        // Index 0 is one padding for all sides, with -1 marking it absent; only then are the
        // per-side values read, with left at 1, right at 2, top at 3 and bottom at 4, each
        // defaulting to 0.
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

        // Releases the TypedArray, so no reads from it may follow.
        a.recycle();
    }

    @Override
    public void onClick(View v) {
        dismissDropDown();
        // A click on the button already selected is ignored, so listeners hear only real changes.
        if (v != lastSelect) {
            if (lastSelect != null) {
                lastSelect.setSelected(false);
            }
            AndroidToolBarButton comp = ((AndroidToolBarButton) v);
            comp.setSelected(true);
            lastSelect = comp;
            // Position of the clicked button; e.g. the third button gives 2.
            int selectedIndex = itemList.indexOf(comp);
            ((HexinApplication) getContext().getApplicationContext())
                    .setRetryCount(selectedIndex);
            postEvent(selectedIndex);
        }
    }

    public void onInitItem(int defaultSelectIndex) {
        if (null != model) {
            // An empty model leaves itemList, lastSelect and the child views unchanged.
            if (model.getCount() > 0) {
                int count = model.getCount();
                Context ctx = getContext();
                itemList = new ArrayList(count);
                for (int i = 0; i < model.getCount(); i++) {
                    AndroidToolBarButton label = new AndroidToolBarButton(ctx);
                    if (itemBackground > 0) {
                        label.setBackgroundResource(itemBackground);
                    }
                    label.setLabelText(model.getTitle(i));
                    if (textColor != null) {
                        label.setLabelColor(textColor);
                    }
                    // Zero keeps the button's own text size, just as a null textColor keeps its
                    // own color.
                    if (textSize > 0) {
                        label.setLabelTextSize(textSize);
                    }
                    label.setOnClickListener(this);
                    label.setPadding(itemPaddingLeft, itemPaddingTop,
                            itemPaddingRight, itemPaddingBottom);
                    // When defaultSelectIndex is outside 0..count-1 no button is selected and
                    // lastSelect keeps its old value.
                    if (i == defaultSelectIndex) {
                        lastSelect = label;
                        label.setSelected(true);
                    } else {
                        label.setSelected(false);
                    }
                    label.setVisibility(View.VISIBLE);
                    itemList.add(label);
                    addView(label);
                }
                invalidate();
            }
        }
    }

    /**
     * 某一个条目被选中
     *
     * @param selectedIndex 选中的索引
     */
    public void onSelectedIndexChange(int selectedIndex) {
        // -1 stands for no current selection, so any valid index differs from it and gets applied.
        int findIndex = -1;
        if (lastSelect != null) {
            findIndex = itemList.indexOf(lastSelect);
        }
        if (findIndex != selectedIndex) {
            if (lastSelect != null) {
                lastSelect.setSelected(false);
            }
            // selectedIndex must be a valid position in itemList, because List.get throws
            // IndexOutOfBoundsException otherwise. Unlike onClick, this path notifies no
            // listeners.
            lastSelect = (AndroidToolBarButton) itemList.get(selectedIndex);
            lastSelect.setSelected(true);
        }
    }

    public void onSelectorChange(Vector selector) {

    }

    /**
     * Calls listeners in registration order on the calling thread.
     */
    public void postEvent(int selectedIndex) {
        if (stateChangeListeners != null) {
            for (ParamListener param : (List<ParamListener>) stateChangeListeners) {
                param.onSelectedIndexChange(selectedIndex);
            }
        }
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

    public void setSelectIndex(int index) {
        // Deferred with post, so the task runs later from the view's message queue instead of
        // inside this call.
        this.post(new PeriodToolBarInitTask(this, index));
    }

}

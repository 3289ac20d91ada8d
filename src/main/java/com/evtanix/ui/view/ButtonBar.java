/*
 * A row of equal-width buttons, one per ':'-separated name from the layout attributes, with at
 * most one shown selected. The constructor reads paddings, text style, names, the starting index
 * and the page ids, then builds the buttons at once. Paddings or text settings changed later
 * therefore do not reach buttons already built. Clicks and setSelectedIndex move the selection
 * and, when the index changes, report the old and new index to the SelectionListener2 and the new
 * button's page id to the OnProgressListener. setButtonFocus moves the highlight without any
 * report.
 */
package com.evtanix.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AttrIds;
import unnamed.IntArrayList;
import unnamed.OnProgressListener;
import unnamed.SelectionListener2;

/**
 * 多段式按钮条
 *
 */
public class ButtonBar extends LinearLayout implements OnClickListener{
    /**
     * Tracks the highlighted button; onClick, setButtonFocus and buildButtons clear the old button
     * before marking the new one.
     */
    protected Button selectedButton;
    /**
     * Holds the Button objects in display order, and indexOf on it turns a clicked view back into
     * its index. Stays null when no names were given.
     */
    protected ArrayList buttons;
    private SelectionListener2 selectedChangeListener;
    /** The ids of the pages the buttons open (the trading tab groups), in button order. */
    protected IntArrayList buttonData;
    /**
     * Set through the overload that takes an OnProgressListener; it receives getDataId of the new
     * index rather than the index itself.
     */
    private OnProgressListener pageChangeListener;
    private int itemCount;
    /**
     * Read from the layout before the buttons are built, so it picks the initially selected
     * button. It can also hold an index that has no button (see setSelectedIndex).
     */
    private int selectedIndex;
    private String itemNames;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int textSize;
    private ColorStateList textColor;

    public ButtonBar(Context context) {
        this(context, null);
    }

    public ButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        readAttributes(context, attrs);
    }
    
    /**
     * 根据 选项索引 返回背景图片资源 id
     * @param index 选项索引
     * @return 背景图片资源 id
     */
    private int getItemBackground(int index) {
        // Example with three buttons: index 0 gets the left image, 1 the middle and 2 the right. A
        // single button gets the middle image.
        int backgroundId = R.drawable.button_bar_middle;
        if(itemCount != 1) {
            if(index == 0) {
                backgroundId = R.drawable.button_bar_left;
            }else if(index == itemCount - 1) {
                backgroundId = R.drawable.button_bar_right;
            }
        }
        return backgroundId;
    }
    
    /**
     * 建立按钮
     */
    private void buildButtons() {
        if(itemNames == null || itemNames.length() <= 0) {
            return;
        }
        // String.split drops trailing empty entries, so "A:B:" yields two buttons and "A::B"
        // yields three with an empty middle one. "::" yields none and returns here.
        String[] names = itemNames.split(":");
        if(names == null || names.length <= 0) {
            return;
        }
        itemCount = names.length;
        Log.e("ButtonBar", "names=" + Arrays.toString(names) + "," + names.length);
        // Clears the old children so that a rebuild does not append a second set.
        if(getChildCount() > 0) {
            removeAllViews();
        }
        buttons = new ArrayList(itemCount);
        Button button;
        int backgroundId;
        // A starting index outside 0..itemCount-1 selects no button and sends no report.
        int select = getSelectedIndex();
        for(int i = 0; i < itemCount; i ++) {
            backgroundId = getItemBackground(i);
            button = new Button(getContext());
            button.setSingleLine();
            button.setText(names[i]);
            if(i == select) {
                selectedButton = button;
                button.setSelected(true);
                // Listeners set after construction never receive this initial report, because
                // buildButtons only runs while the constructor reads attributes.
                notifySelectedChange(-1, i);
            }else {
                button.setSelected(false);
            }
            if(backgroundId > 0) {
                button.setBackgroundResource(backgroundId);
            }
            if(textColor != null) {
                button.setTextColor(textColor);
            }
            if(textSize > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
             }
            button.setOnClickListener(this);
            button.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            buttons.add(button);
            // Width 0 with weight 1 gives each button an equal share of the bar's width.
            addView(button, new LinearLayout.LayoutParams(0,  LayoutParams.WRAP_CONTENT, 1));
        }
    }
    
    /**
     * 通知变更事件
     * @param oldIndex 改变前的索引
     * @param newIndex 改变后的索引
     */
    private final void notifySelectedChange(int oldIndex, int newIndex) {
        Log.e("ButtonBar", "handleSelect:selectedChangeListener=" + selectedChangeListener);
        if(selectedChangeListener != null) {
            selectedChangeListener.onSelectedChange(oldIndex, newIndex);
        }
        if(pageChangeListener != null) {
            pageChangeListener.onStateChanged(getDataId(newIndex));
        }
    }

    /**
     * Reads the buttons' page ids (attribute buttonBar_dataIds), ':'-separated like the names
     * ("2648:2665").
     */
    private void readDataIds(String dataIds) {
        // Created even when the attribute is absent, so getDataId then returns -1 for every index
        // instead of reaching a null list.
        buttonData = new IntArrayList();
        if(dataIds == null || dataIds.length() <= 0) {
            return;
        }
        String[] ids = dataIds.split(":");
        for(int i = 0; i < ids.length; i ++) {
            // A non-numeric entry throws NumberFormatException, which propagates out of the
            // constructor. The number of ids is not checked against the number of buttons.
            buttonData.add(Integer.parseInt(ids[i].trim()));
        }
    }

    /**
     * The page id of the button at the index, or -1 when it has none.
     */
    public int getDataId(int index) {
        if(buttonData == null || index < 0 || index >= buttonData.size()) {
            return -1;
        }
        return buttonData.get(index);
    }

    /**
     * Marks the button at the index as selected without telling the listeners.
     */
    public void setButtonFocus(int index) {
        // Ignores indexes that have no button, including any call made before the buttons exist.
        if(buttons == null || index < 0 || index >= buttons.size()) {
            return;
        }
        if(selectedButton != null) {
            selectedButton.setSelected(false);
        }
        selectedButton = (Button) buttons.get(index);
        selectedButton.setSelected(true);
        selectedIndex = index;
    }

    /**
     * Sets the listener told the page id of each newly selected button.
     */
    public void setSelectedChangeListener(OnProgressListener listener) {
        this.pageChangeListener = listener;
    }
    
    /**
     * 读取布局文件中的参数
     * @param context 上下文
     * @param attrs 布局文件中的参数
     */
    private final void readAttributes(Context context, AttributeSet attrs) {
        if(context != null) {
            if(attrs != null) {
                TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.attrGroup21);
                // A single padding value applies to all four sides. Otherwise each side is read on
                // its own and defaults to 0.
                int paddings = a.getDimensionPixelSize(10, -1);
                if(paddings >= 0) {
                    setItemPadding(paddings, paddings, paddings, paddings);
                }else {
                    paddingLeft = a.getDimensionPixelSize(11, 0);
                    paddingTop = a.getDimensionPixelSize(13, 0);
                    paddingRight = a.getDimensionPixelSize(12, 0);
                    paddingBottom = a.getDimensionPixelSize(14, 0);
                }
                textColor = a.getColorStateList(15);
                textSize = a.getDimensionPixelSize(16, 0);
                itemNames = a.getString(17);
                selectedIndex = a.getInteger(18, 0);
                readDataIds(a.getString(0));
                a.recycle();
            }
        }
        // Runs even without attributes; with no names it returns before creating anything.
        buildButtons();
    }
    
    /**
     * 获取选中变更事件监听器
     */
    public SelectionListener2 getSelectedChangeListener() {
        return selectedChangeListener;
    }

    /**
     * 获得当前的选项索引
     * @return 当前的选项索引
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 按钮点击处理
     */
    public void onClick(View v) {
        // A click on the already selected button changes nothing and reports nothing.
        if(v != selectedButton) {
            if(selectedButton != null) {
                selectedButton.setSelected(false);
            }
            Button button = ((Button)v);
            button.setSelected(true);
            selectedButton = button;
            int i = buttons.indexOf(button);
            Log.e("ButtonBar", "onClick:" + i);
            // setSelectedIndex re-applies the same highlight through setButtonFocus, then reports
            // the change if the index differs from the stored one.
            setSelectedIndex(i);
        }
    }
    
    /**
     * 设置各个按钮的内边距
     * @param paddingLeft 左边距
     * @param paddingTop 上边距
     * @param paddingRight 右边距
     * @param paddingBottom 下边距
     */
    public void setItemPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // Only stores the values, which buildButtons reads; buttons already on screen keep their
        // old padding.
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }
    
    /**
     * 设置选中变更事件监听器
     * @param selectedChangeListener 选中变更事件监听器
     */
    public void setSelectedChangeListener(SelectionListener2 selectedChangeListener) {
        this.selectedChangeListener = selectedChangeListener;
    }
    
    /**
     * 设置当前的选项索引
     * @param index 当前的选项索引
     */
    public void setSelectedIndex(int index) {
        // Example with three buttons and three ids: selectedIndex 0 and index 5 leave the
        // highlight unchanged, still store 5, and report (0, 5) with page id -1.
        int tmp = selectedIndex;
        setButtonFocus(index);
        selectedIndex = index;
        Log.e("ButtonBar", "setSelectedIndex:oldSelect=" + tmp + ",selectedIndex=" + selectedIndex);
        if(tmp != index) {
            notifySelectedChange(tmp, index);
        }
    }


}

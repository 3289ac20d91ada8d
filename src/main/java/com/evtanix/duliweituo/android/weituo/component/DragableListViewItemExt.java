/*
 * Row view for a draggable list that builds its cells on demand and shares sort and restore state
 * with helper classes. Cells added to the scroll container become clickable column headers.
 * Clicking a header sets the sort direction, looks up the column's id and name in the model, and
 * sends message 101 to the handler. Cells added to any other parent become a single restore
 * button, whose visibility comes from loadRestoreState. Set the model and handler before cells are
 * created or clicked, because setValue and onClick read them.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppFrameHolder;
import unnamed.AttrIds;
import unnamed.BaseListModel;
import unnamed.ButtonBgRes;
import unnamed.ExtItemRef;
import unnamed.ItemSelectHandler;
import unnamed.LayoutRes;
import unnamed.RestoreClickListener;
import unnamed.StringRes;

public class DragableListViewItemExt extends DragableListViewItem implements
        View.OnClickListener {

    /**
     * Supplies the control id and the column id and name arrays; onClick reads it without a null
     * check, so it must be set before any header can be clicked.
     */
    private BaseListModel model;
    /**
     * Holds the view id, which is the cell index, of the selected header; -1 never matches a
     * header because their ids start at 0.
     */
    private int clickedSortId = -1;
    private int clickedValue;
    private String clickedText;
    private View clickedView;
    private Handler mhandler;
    private ItemSelectHandler itemHelper;
    public static final int RESET_CLICKVIEW_BY_SORTID = 0;
    public static final int RESET_ALL_CLICKVIEW = 1;

    private int sortState = 0;// 排序状态：0=降序;1=升序

    private boolean sortable = true;
    private TextView restoreButton;// 恢复按钮
    protected boolean restoreEnabled = false;// 是否启用恢复按钮
    /**
     * With restoreEnabled set, 0 hides the restore button and any other value shows it.
     */
    public int isRestore = 0;// 是否处于“恢复”状态
    private ExtItemRef dragHelper;

    /**
     * Attribute index 0 of the styled array decides restoreEnabled, defaulting to false; without
     * it the restore button is always shown and loadRestoreState changes nothing.
     */
    public DragableListViewItemExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                AttrIds.dragableItemExtAttrs, 0, 0);
        restoreEnabled = typedArray.getBoolean(0, false);
        typedArray.recycle();
        dragHelper = new ExtItemRef(this);
    }

    public DragableListViewItemExt(Context context) {
        super(context);
        dragHelper = new ExtItemRef(this);
    }

    /**
     * 加载当前控件是否处于“恢复”状态
     * 
     * @param ctrlId
     */
    private void loadRestoreState(int ctrlId) {
        // When restore is disabled, or the control id matches no branch, isRestore keeps whatever
        // value it already had.
        if (restoreEnabled) {
            if (ctrlId == 4052) {
                SharedPreferences selfCodePref = AppFrameHolder.getAppFrame().getUiManager().getActivity()
                        .getSharedPreferences("is_restore_selfcode",
												Context.MODE_PRIVATE);
                isRestore = selfCodePref.getInt("selfcode_Restore", 0);
            }
            else if (ctrlId == 4983) {
                SharedPreferences usercodePref_dde = AppFrameHolder.getAppFrame().getUiManager().getActivity()
                        .getSharedPreferences("is_restore_selfcode_dde",
												Context.MODE_PRIVATE);
                isRestore = usercodePref_dde
                        .getInt("selfcode_dde_Restore", 0);
            }
            else if (ctrlId == 4444 || ctrlId == 4445) {
                isRestore = 1;
            } else if (ctrlId == 0 || ctrlId == 5000 || ctrlId == 4816) {
                isRestore = 1;
            }

        }
        Log.e("devuser", "getRestoreState ->ctrlId = " + ctrlId
                + "  isRestore  = " + isRestore);
    }

    @Override
    public void onClick(View v) {
        Log.e("devuser", "onClick ->===================");

        // For these two control ids any header click turns restore on and shows the button, so the
        // restore cell must already have been created by setValue.
        if (model.getCtrlId() == 4052 || model.getCtrlId() == 4983) {
        	isRestore = 1;
        	restoreButton.setVisibility(View.VISIBLE);
        	Log.e("devuser", "onClick ->===================isRestoreButton  = " + restoreEnabled);

        }
        // All headers go back to the normal background first, so only the clicked one shows a sort
        // arrow.
        if (v != null) {

            // 第一步：修改按钮的背景图片
            for (int i = 0; i < scrollContainer.getChildCount(); i++) {
                scrollContainer.getChildAt(i).setBackgroundResource(
                        ButtonBgRes.headerNormal);
            }
            clickedView = v;
            // Example: the first click on header 2 sorts descending (0), a second click sorts
            // ascending (1), a third sorts descending again, and a click on header 3 starts
            // descending.
            if (clickedSortId == v.getId()) {
                if (sortState == 1) {// 升序
                    sortState = 0;
                    v.setBackgroundResource(ButtonBgRes.headerSortDesc);// 降序
                } else {
                    sortState = 1;
                    v.setBackgroundResource(ButtonBgRes.headerSortAsc);
                }
            } else {
                sortState = 0;
                v.setBackgroundResource(ButtonBgRes.headerSortDesc);
            }
            // 第二步：记录点击的列
            clickedSortId = v.getId();
            // The column arrays are offset by one from the header ids, so clicking the header with
            // id 2 reads columnIds[3] and columnNames[3].
            clickedValue = model.getColumnIds()[clickedSortId
                    + 1];
            clickedText = model.getColumnNames()[clickedSortId
                    + 1];
            // 第三步：执行排序
            if (mhandler != null) {
                // The message carries only code 101, with no arguments; with no handler set, the
                // header changes look but no sort is requested.
                Message message = new Message();
                message.what = 101;
                mhandler.sendMessage(message);

            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        itemHelper = new ItemSelectHandler(this);
    }

    @Override
    public void setValue(ViewGroup parentViewGroup, int index, String text,
            int textColor) {
        // An existing cell only gets new text and colour, keeping its listener and background; a
        // new cell is always appended at the end, so callers must fill indices in order.
        if (parentViewGroup.getChildCount() > index) {
            TextView textView = (TextView) parentViewGroup.getChildAt(index);
            textView.setText(text);
            textView.setTextColor(textColor);
        } else {
            TextView textView = (TextView) inflater.inflate(
            		LayoutRes.listItemCell,
                    null);

            // Id and tag both hold the index so onClick can map the clicked view back to its
            // column.
            if (parentViewGroup == scrollContainer) {
                textView.setId(index);
                textView.setTag(index + "");
                // When sorting is off, headers get neither a click listener nor a sort background.
                if (isSortable()) {
                    textView.setOnClickListener(this);
                    // 当前列为已选排序列时显示排序状态
                    if (index == clickedSortId) {
                        // This restores the highlight on a rebuilt header row and points
                        // clickedView at the new cell; a sortState other than 0 or 1 leaves the
                        // background unchanged.
                        if (sortState == 0) {// 降序
                            textView.setBackgroundResource(ButtonBgRes.headerSortDesc);
                        } else if (sortState == 1) {// 升序
                            textView.setBackgroundResource(ButtonBgRes.headerSortAsc);
                        }
                        this.clickedView = textView;
                    }else{
                        textView.setBackgroundResource(ButtonBgRes.headerNormal);
                    }
                }
                textView.setGravity(Gravity.CENTER);
                
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        defaultColumnWidth,
                        cellHeight);
                textView.setText(text);
                textView.setTextColor(textColor);
                params.gravity = Gravity.CENTER_VERTICAL;
 
                parentViewGroup.addView(textView, params);
            } else {
                // Each cell created outside the scroll container replaces restoreButton, so the
                // field refers to the last one created.
                textView.setText(text);
                textView.setTextColor(textColor);
                textView.setGravity(Gravity.CENTER_VERTICAL
                        | Gravity.LEFT);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        scrollCellWidth, cellHeight);
                // For these control ids the passed text is replaced by the restore label, and the
                // cell becomes a clickable button with wrap-content height and an 8 px right
                // margin.
                if (model != null
                        && (model.getCtrlId() == 4052 
                        || model.getCtrlId() == 4983)) {
                    textView.setGravity(Gravity.CENTER);
                    params = new LinearLayout.LayoutParams(
                            scrollCellWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                    
                    params.rightMargin = 8;
                    textView.setText(getResources().getString(
                            StringRes.restoreText));
                    textView.setClickable(true);
                    textView.setBackgroundDrawable(getResources().getDrawable(
                            ButtonBgRes.restoreButtonBg));
                    textView.setOnClickListener(new RestoreClickListener(this));

                }
                restoreButton = (TextView) textView;

                // Restore state is reloaded every time such a cell is created; without a model the
                // previous isRestore value is used.
                if (model != null) {
                    loadRestoreState(model.getCtrlId());
                }

                if (isRestore == 0 && restoreEnabled) {
                    restoreButton.setVisibility(View.INVISIBLE);
                } else {
                    restoreButton.setVisibility(View.VISIBLE);

                }
                params.gravity = Gravity.CENTER_VERTICAL;
                parentViewGroup.addView(restoreButton, params);
            }
        }
    }

    public boolean isSortable() {
        return sortable;
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    public Handler getMhandler() {
        return mhandler;
    }

    public void setMhandler(Handler mhandler) {
        this.mhandler = mhandler;
    }

    public BaseListModel getModel() {
        return model;
    }

    public void setModel(BaseListModel model) {
        this.model = model;
    }

    /**
     * Static accessors let outside code read and set private state; setting the sort state does
     * not repaint, so it shows only on headers created later.
     */
    public static void setSortState(DragableListViewItemExt item, int sortState) {
        item.sortState = sortState;
    }

    public static void setClickedText(DragableListViewItemExt item,
            String clickedText) {
        item.clickedText = clickedText;
    }

    public static void setClickedSortId(DragableListViewItemExt item,
            int clickedSortId) {
        item.clickedSortId = clickedSortId;
    }

    public static void setClickedValue(DragableListViewItemExt item,
            int clickedValue) {
        item.clickedValue = clickedValue;
    }

    public static Handler getMhandlerOf(DragableListViewItemExt item) {
        return item.mhandler;
    }

    public static BaseListModel getModelOf(DragableListViewItemExt item) {
        return item.model;
    }

    public static View getClickedView(DragableListViewItemExt item) {
        return item.clickedView;
    }

    public static TextView getRestoreButtonOf(DragableListViewItemExt item) {
        return item.restoreButton;
    }

    public static int getClickedSortId(DragableListViewItemExt item) {
        return item.clickedSortId;
    }
}

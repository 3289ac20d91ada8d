/*
 * A LinearLayout that, when inflated with attributes, builds an ExpandableListView backed by an
 * adapter configured from styled attribute values, and handles the list's clicks itself. A child
 * click stores the clicked row's title and index as the group's selection and refreshes the
 * adapter. A group click collapses other expanded groups and toggles the clicked one. With the
 * one-argument constructor, init never runs, so mList, adapter and selectItem stay null.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AttrIds;
import unnamed.BankuaiExpandableAdapter;
import unnamed.ChoiceGroup;
import unnamed.Logger2;
import unnamed.SortOrderState;

/**
 * Implements both click listeners and registers itself on the list it creates in init.
 */
public class TwoGroupAssociatedExpandableList extends LinearLayout implements
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    /**
     * Null until init builds the list.
     */
    public ExpandableListView mList;

    private int selectedIndex = -1;

    private SortOrderState selectItem;

    private BankuaiExpandableAdapter adapter;

    public TwoGroupAssociatedExpandableList(Context context) {
        // Skips init, so a layout built this way has no list.
        super(context);
    }

    public TwoGroupAssociatedExpandableList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 成员getter方法
     */
    public static BankuaiExpandableAdapter getAdapter(
            TwoGroupAssociatedExpandableList twoGroupAssociatedExpandableList) {
        // Returns the live adapter, which is null if init did not build the list.
        return twoGroupAssociatedExpandableList.adapter;
    }

    public SortOrderState getSelectItemInfo() {
        return selectItem;
    }

    public void init(final Context pContext, AttributeSet pAttrs) {
        // Without attributes nothing is built.
        if (pAttrs != null) {
            TypedArray types = pContext.obtainStyledAttributes(pAttrs,
                    AttrIds.attrGroup59, 0, 0);

            // Attribute values are read by index: five resource ids, then a control id stored as a
            // string.
            int groupID = types.getResourceId(0, 0);
            int contentLayoutId = types.getResourceId(1, 0);
            int captionId = types.getResourceId(2, 0);
            int imageId = types.getResourceId(3, 0);
            int textId = types.getResourceId(4, 0);
            // parseInt throws if attribute 5 is missing or not a number, so that value is required
            // whenever attributes are given.
            int ctrlId = Integer.parseInt(types.getString(5));
            Logger2.log("========TwoGroupAssociatedExpandableList","ctrlID:"+ctrlId );

            // Any resource id of 0 stops init before the list is added, leaving the layout empty.
            if (contentLayoutId == 0 // content layout
                    || captionId == 0
                    || imageId == 0
                    || textId == 0
                    || groupID == 0) {
                return;
            }

            mList = new ExpandableListView(getContext());
            // A cache colour hint of 0 is transparent, so the list's background shows through
            // while it scrolls.
            mList.setCacheColorHint(0);
            LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT);
            addView(mList,params);

            // groupID order 0
            BankuaiExpandableAdapter expAdapter = new BankuaiExpandableAdapter(
                    getContext(), groupID, contentLayoutId, captionId, imageId,
                    textId, ctrlId);

            mList.setOnChildClickListener(this);
            mList.setOnGroupClickListener(this);
            mList.setAdapter(expAdapter);
            adapter = expAdapter;
            selectItem = new SortOrderState(this);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        boolean needRefresh = false;
        // Only ViewGroup rows are handled, and the cast expects each one to be a LinearLayout
        // holding an item_title TextView.
        if (v instanceof ViewGroup) {
            LinearLayout itemView = (LinearLayout) v;
            TextView txtView = (TextView) itemView.findViewById(R.id.item_title);
            String text = txtView.getText().toString();

            ChoiceGroup group = (ChoiceGroup) adapter
                    .getGroup(groupPosition);
            // Re-clicking the current choice changes nothing and returns false; a new choice
            // updates the group's text and index, writes the group back into the adapter,
            // refreshes it and returns true.
            if (group.getSelectedIndex() != childPosition) {
                group.setSelectedText(text);
                group.setSelectedIndex(childPosition);
                adapter.replaceGroup(groupPosition, group);

                adapter.refresh();
                needRefresh = true;
            }
        }

        return needRefresh;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
            int groupPosition, long id) {
        int childCount = parent.getChildCount();
        // The loop bound is the list's child view count, so group indexes 0 up to that count minus
        // 1 are checked.
        for (int count = 0; count < childCount; count++) {
            if (groupPosition != count) {
                if (parent.isGroupExpanded(count)) {
                    parent.collapseGroup(count);
                }
            }
        }

        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
        } else if (!parent.isGroupExpanded(groupPosition)) {
            parent.expandGroup(groupPosition);
        }

        // Returning true stops the list's default expand or collapse, which this method has
        // already done.
        return true;
    }

}

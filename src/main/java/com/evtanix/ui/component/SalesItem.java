/*
 * List row view that holds a ColumnItem and shows the item's link URL text in its sales_item_text
 * child.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.ColumnItem;

public class SalesItem extends LinearLayout {

    private ColumnItem model;

    public SalesItem(Context context) {
        super(context);
    }

    public SalesItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnItem getModel() {
        return model;
    }

    public void setModel(ColumnItem model) {
        this.model = model;
        // A null model is stored, but the row text stays unchanged, so the previous text remains
        // on screen.
        if (this.model == null) {
            return;
        }

        if (this.model instanceof ColumnItem) {
            ColumnItem item = this.model;
            // The row must already be inflated with a sales_item_text TextView for the text to be
            // set.
            TextView text = (TextView) findViewById(R.id.sales_item_text);
            text.setText(item.getLinkUrl());
        }
    }
}

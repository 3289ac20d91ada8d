/*
 * Shows one transfer result row in three TextViews, each text drawn in the color that comes with
 * it. The views are looked up once inflation ends, and after that either setModel copies a
 * ResultItem or a TransferRecord into them.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ResultItem;
import unnamed.TransferRecord;
import unnamed.ResourceId;

/**
 * 转账结果中显示单个数据的组件
 *
 */
public class WeiTuoTransferResultItemView extends RelativeLayout {

    /**
     * Bound to item_name, item_message and item_code in that order, so secondaryText holds the
     * message and tertiaryText holds the code.
     */
    private TextView primaryText;
    private TextView secondaryText;
    private TextView tertiaryText;

    public WeiTuoTransferResultItemView(Context context) {
        // Both shorter constructors chain to the three-argument one, with null attributes and
        // style 0.
        this(context, null);
    }

    public WeiTuoTransferResultItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeiTuoTransferResultItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        primaryText = (TextView) findViewById(ResourceId.item_name);
        secondaryText = (TextView) findViewById(ResourceId.item_message);
        tertiaryText = (TextView) findViewById(ResourceId.item_code);
    }

    /**
     * 设置当前界面中数据
     */
    public void setModel(ResultItem t) {
        // Each int from the item is applied as a text color: the name uses type, the message uses
        // count, and the code uses status. A null item leaves whatever the views showed before.
        if (t != null) {
            primaryText.setText(t.getName());
            primaryText.setTextColor(t.getType());
            secondaryText.setText(t.getMessage());
            secondaryText.setTextColor(t.getCount());
            tertiaryText.setText(t.getCode());
            tertiaryText.setTextColor(t.getStatus());
        }
    }

    /**
     * The quotes app's rows (TransferResultAdapter2): the same three columns, 2109 name, 2105
     * market and 2110 code, each with its color.
     */
    public void setModel(TransferRecord t) {
        if (t != null) {
            primaryText.setText(t.getName());
            primaryText.setTextColor(t.getCount());
            secondaryText.setText(t.getMarket());
            secondaryText.setTextColor(t.getStatus());
            tertiaryText.setText(t.getCode());
            tertiaryText.setTextColor(t.getPrice());
        }
    }
}

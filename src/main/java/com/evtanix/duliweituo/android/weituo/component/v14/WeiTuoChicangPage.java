/*
 * A holdings page container that wires two buttons to its child components after inflation. The
 * detail button dispatches a message. The refresh button asks both the capital view and the stock
 * list to request fresh data right away. The children are looked up by id, so the inflated layout
 * must contain both of them and both buttons.
 */
package com.evtanix.duliweituo.android.weituo.component.v14;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoChicangStockList;

import unnamed.ValueMessage;
import unnamed.RequestSender;
import unnamed.ResourceId;

/**
 * 持仓查询页面容器
 * 
 * 
 */
public class WeiTuoChicangPage extends LinearLayout implements View.OnClickListener {
    /**
     * 个人资金组件
     */
    private WeiTuoChichangPersonalCapital personalCapital;
    /**
     * 股票列表组件
     */
    private WeiTuoChicangStockList stockList;

    private Button detailButton;
    private Button refreshButton;

    public WeiTuoChicangPage(Context context) {
        super(context);
    }

    public WeiTuoChicangPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void bindViews() {
        detailButton = (Button) findViewById(ResourceId.detailButton);
        refreshButton = (Button) findViewById(ResourceId.refreshButton);
        refreshButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);

        personalCapital = (WeiTuoChichangPersonalCapital) WeiTuoChicangPage.this
                .findViewById(ResourceId.personalCapital);
        stockList = (WeiTuoChicangStockList) WeiTuoChicangPage.this
                .findViewById(ResourceId.stockList);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceId.detailButton) {
            // Sends frame 2621 with first argument 1. This page keeps no state for it.
            RequestSender.dispatch(new ValueMessage(1, 2621));
        } else if (id == ResourceId.refreshButton) {
            // Refreshes both children in turn, each through its own immediate request.
            personalCapital.requestByRefresh();
            stockList.requestByRefresh();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        // Views are bound before the superclass callback, so the listeners are in place as soon as
        // inflation completes.
        bindViews();
        super.onFinishInflate();
    }

}

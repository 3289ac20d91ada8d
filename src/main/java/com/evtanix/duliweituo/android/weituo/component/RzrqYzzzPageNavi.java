/*
 * A bar with one button that dispatches ClearStateMessage(1) through RequestSender, as the record
 * table's query button does. Its lifecycle callbacks do nothing.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.ClearStateMessage;
import unnamed.Payload;
import unnamed.RequestSender;
import unnamed.IdRes;
import unnamed.PageLifecycle;

public class RzrqYzzzPageNavi extends LinearLayout implements View.OnClickListener, PageLifecycle {
    private Button navButton;

    public RzrqYzzzPageNavi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RzrqYzzzPageNavi(Context context) {
        super(context);
    }

    @Override
    public void parseRuntimeParam(Payload p) {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String action) {
        return 0;
    }

    private void bindButtons() {
        // The button must exist among the inflated children, because the listener is set without a
        // null check.
        navButton = (Button) findViewById(IdRes.navi_button);
        navButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.navi_button) {
            RequestSender.dispatch(new ClearStateMessage(1));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Bound only after inflation, once findViewById can see the child views.
        bindButtons();
    }
}

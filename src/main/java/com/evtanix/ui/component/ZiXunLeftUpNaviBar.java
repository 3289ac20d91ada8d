/*
 * Top-left navigation bar with one button. The button is bound only in onPageFinishInflate, so
 * clicks work only after the page lifecycle calls that hook. A click stores 2238 as the
 * application's id code and sends ValueMessage(1, 2238) through AppGateway. The other
 * PageLifecycle callbacks do nothing.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.plat.android.gpad.HexinApplication;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AppGateway;
import unnamed.PageLifecycle;
import unnamed.ValueMessage;
import unnamed.Payload;

public class ZiXunLeftUpNaviBar extends RelativeLayout implements OnClickListener, PageLifecycle {

    private Button leftButton;

    public ZiXunLeftUpNaviBar(Context context)
    {
        super(context);
    }

    public ZiXunLeftUpNaviBar(Context context, AttributeSet attr)
    {
        super(context, attr);
    }

    public ZiXunLeftUpNaviBar(Context context, AttributeSet attr, int defStyle)
    {
        super(context, attr, defStyle);
    }

    /**
     * The view id isn't checked, so any click routed here does the same. The id code is set before
     * the message goes out.
     */
    @Override
    public void onClick(View v)
    {
        ((HexinApplication)getContext().getApplicationContext()).setIdCode(2238);
        AppGateway.sendRequestPacket(new ValueMessage(1, 2238));

    }

    @Override
    public int OnNotifyProcess(final String strMsg)
    {
        return 0;
    }

    @Override
    public void onForeground()
    {

    }

    @Override
    public void lock()
    {

    }

    @Override
    public void unlock()
    {

    }

    @Override
    public void onBackground()
    {

    }

    @Override
    public void screenChange()
    {

    }

    @Override
    public void onActivity()
    {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void parseRuntimeParam(Payload param) {

    }

    @Override
    public void onPageFinishInflate()
    {
        leftButton = (Button) findViewById(R.id.zixun_navi_btn_left);
        leftButton.setOnClickListener(this);
    }
}

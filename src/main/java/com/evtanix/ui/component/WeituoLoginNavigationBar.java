/*
 * Login-screen bar whose only action is the settings button. The button gets this object as its
 * listener once the layout is inflated, and a click sends ValueMessage(0, 2015) through
 * AppGateway.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AppGateway;
import unnamed.ValueMessage;

public class WeituoLoginNavigationBar extends RelativeLayout implements OnClickListener {
    private Button settingButton;
    
    public WeituoLoginNavigationBar(Context context)
    {
        super(context);
    }
    
    public WeituoLoginNavigationBar(Context context, AttributeSet attr)
    {
        super(context, attr);
    }


    @Override
    public void onClick(View v)
    {
        // Clicks from any other view are ignored.
        if(v.getId() == R.id.buttonSet) {
            AppGateway.sendRequestPacket(new ValueMessage(0, 2015));
        }

    }
    

    protected void onFinishInflate()
    {
        settingButton = (Button)findViewById(R.id.buttonSet);
        settingButton.setOnClickListener(this);
    }
}

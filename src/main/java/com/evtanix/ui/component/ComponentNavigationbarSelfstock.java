/*
 * Shows a navigation bar with two buttons and two title views, which it finds by id once the
 * layout is inflated. The left button calls the app frame's start message, and the right button
 * logs and sends a frame jump request. Every lifecycle hook is empty, so the bar keeps no state
 * besides its views and the last request it built.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.app.AndroidAppFrame;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.AppGateway;
import unnamed.PageLifecycle;

public class ComponentNavigationbarSelfstock extends RelativeLayout implements View.OnClickListener, PageLifecycle
{
    /* Constants */
    public static final String TAG = "PageNavigationbarSelfstock";
    
    /* Views */
    protected Button leftButton;
    /**
     * Protected, so subclasses and classes in this package can read the views after initViews has
     * set them.
     */
    protected Button rightButton;
    protected TextView mainTitle;
    protected TextView subheadTitle;
    
    /* Members */
	ValueMessage request = null;

    public ComponentNavigationbarSelfstock(Context context)
    {
        super(context);
    }

    public ComponentNavigationbarSelfstock(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ComponentNavigationbarSelfstock(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    
    @Override
	public void lock() {
		
	}

	@Override
	public void unlock() {
		
	}

	@Override
	public void onClick(View v) {
		// A view can match at most one button, so each click runs one action or none.
		if (v == leftButton){
			AndroidAppFrame.getInstance().sendStartMessage();
		}
		if (v == rightButton){
			Log.i("btnRight", "btnRight");
			// A fresh message is built per click and stored in request, replacing the previous
			// one.
			request = new ValueMessage(1, 2228);
			AppGateway.gotoFrame(request);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Lookups need the inflated children, so they run here and not in a constructor.
		initViews();
	}

	@Override
	public int OnNotifyProcess(String jsonStr) {
		return 0;
	}

	@Override
	public void onRemove() {
		
	}

	@Override
	public void parseRuntimeParam(Payload rtParams) {
		
	}

	@Override
	public void screenChange() {
		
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
	public void onPageFinishInflate() {
	}

	private void initViews(){
		// The titles are only looked up; nothing in this class writes text to them. The layout
		// must hold both button ids, or setOnClickListener throws on a null field.
		mainTitle = (TextView)findViewById(R.id.navi_title_main);
		subheadTitle = (TextView)findViewById(R.id.navi_title_subhead);
		leftButton = (Button)findViewById(R.id.navi_button_left);
		rightButton = (Button)findViewById(R.id.navi_button_right);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}
}

/*
 * Shows a one-button navigation bar. After inflation it looks up the main title and a left button,
 * and a click on that button calls the app frame's start message. Every lifecycle hook is empty
 * and nothing writes to the title.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.app.AndroidAppFrame;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.Payload;
import unnamed.PageLifecycle;

public class ComponentNavigationbarStockIndex extends RelativeLayout implements View.OnClickListener, PageLifecycle
{
    /* Constants */
    public static final String TAG = "PageNavigationbarStockIndex";
    
    /* Views */
    private Button leftButton;
    private TextView mainTitle;

    public ComponentNavigationbarStockIndex(Context context)
    {
        super(context);
    }

    public ComponentNavigationbarStockIndex(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ComponentNavigationbarStockIndex(Context context, AttributeSet attrs, int defStyle)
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
		// Only the left button registers this listener in this class, so any other view passed
		// here is ignored.
		if (v == leftButton){
			AndroidAppFrame.getInstance().sendStartMessage();
		}
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The children exist only after inflation, so the lookups wait until here.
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
		// The layout must contain navi_button_left, or setOnClickListener below throws on a null
		// field; the title is found but never written.
		mainTitle = (TextView)findViewById(R.id.navi_title_main);
		leftButton = (Button)findViewById(R.id.navi_button_left);
		leftButton.setOnClickListener(this);
	}
}

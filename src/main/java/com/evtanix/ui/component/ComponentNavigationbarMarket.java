/*
 * Shows a navigation bar with two buttons and two title views, which it finds by id once the
 * layout is inflated. The left button calls the app frame's start message, and the right button
 * sends a frame jump request. The titles come from stored preferences, with string resources as
 * the fallback. They are reloaded when the bar is inflated and on each onForeground. loadTitles
 * only stores the two strings and posts a MarketTextUpdater built on this view. The static getters
 * give code outside the class access to the title views and strings.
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

import java.util.HashMap;

import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.AppGateway;
import unnamed.PageLifecycle;
import unnamed.MarketTextUpdater;
import unnamed.PrefsHelper;

public class ComponentNavigationbarMarket extends RelativeLayout implements View.OnClickListener, PageLifecycle 
{
    public static final String TAG = "PageNavigationbarMarket";
    
    private Button leftButton;
	private Button rightButton;
	private TextView mainTitle;
	private TextView subheadTitle;
	ValueMessage request = null;
	private String marketName;
	private String orderByName;
	/**
	 * Maps each id from the group id array to the name at the same index; it is filled by
	 * initGroupNames in every constructor.
	 */
	private HashMap groupNames;
	private Context context;
	
	/**
	 * Replaced in every constructor by the first name in the group name array, so this literal
	 * never outlives construction.
	 */
	private String sortName = "涨幅";
	

    public ComponentNavigationbarMarket(Context context)
    {
        super(context);
        this.context = context;
        initGroupNames();
    }

    public ComponentNavigationbarMarket(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Every constructor stores context; loadTitles reads resources through this field when
        // a preference is missing.
        this.context = context;
        
        initGroupNames();
    }

    public ComponentNavigationbarMarket(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        initGroupNames();
    }
    
    /**
     * Pairs the two resource arrays by index, with int ids boxed as Integer keys and a later
     * duplicate id overwriting the earlier name. The name array must be at least as long as the id
     * array and must hold at least one entry. Otherwise the loop or names[0] throws
     * ArrayIndexOutOfBoundsException.
     */
    private void initGroupNames(){
    	int[] ids = getResources().getIntArray(R.array.third_group_id3012);
    	String[] names = getResources().getStringArray(R.array.third_group_name3012);
    	    int len = ids.length;
    	    groupNames = new HashMap(len);
    	    for (int i = 0; i < len; ++i){
    	    	groupNames.put(ids[i], names[i]);
    	    }
    	    sortName = names[0];
    }

    @Override
	public void lock() {
		
	}

	@Override
	public void unlock() {
		
	}

	@Override
	public void onClick(View v) {
		// The two checks are separate ifs, but a view can equal at most one button, so at most one
		// action runs per click.
		if (v == leftButton){
			AndroidAppFrame.getInstance().sendStartMessage();
		}
		if (v == rightButton){
			// A new message is built on each click and kept in the request field, replacing the
			// previous one.
			request = new ValueMessage(1, 2280);
			AppGateway.gotoFrame(request);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The child views exist only after inflation, so the lookups and the first title load
		// happen here rather than in a constructor.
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
		loadTitles();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	private void initViews(){
		// The layout must contain all four ids; a missing button leaves a null field, and
		// setOnClickListener below then throws.
		mainTitle = (TextView)findViewById(R.id.navi_title_main);
		subheadTitle = (TextView)findViewById(R.id.navi_title_subhead);
		leftButton = (Button)findViewById(R.id.navi_button_left);
		rightButton = (Button)findViewById(R.id.navi_button_right);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		

		loadTitles();
	}
	
	private void loadTitles(){
		    marketName = PrefsHelper.getString(getContext(), "_sp_hexin_table", 
					"market_name");
		    orderByName = PrefsHelper.getString(getContext(), "_sp_hexin_table",
		    		"market_order_by_name");
		    
		    // Only null falls back to the default resource; an empty stored string is kept and
		    // shown as is.
		    if (marketName == null){
		    	marketName = context.getResources().getString(R.string.market_sort_default_title);
		    }
		    if (orderByName == null){
		    	orderByName = context.getResources().getString(R.string.market_sort_default_sub_title);
		    }
		    
		    // post defers the text update to the view's message queue on the UI thread, so it runs
		    // after loadTitles returns.
		    post(new MarketTextUpdater(this));
	}
	
	public static TextView getMainTitle(ComponentNavigationbarMarket obj) {
		return obj.mainTitle;
	}

	public static TextView getSubheadTitle(ComponentNavigationbarMarket obj) {
		return obj.subheadTitle;
	}

	public static String getMarketName(ComponentNavigationbarMarket obj) {
		return obj.marketName;
	}

	public static String getOrderByName(ComponentNavigationbarMarket obj) {
		return obj.orderByName;
	}
}

/*
 * Runs the navigation bar of a page whose title can switch between the entries in TITLES. Once the
 * layout inflates, it binds a title view, an action button and a GGPriceButtonBar, and it
 * registers itself as that bar's title listener. The bar calls changeTitle, which records the
 * index and hands the update to a DbpPageNaviHandler over an empty UPDATE_TITLE message. The
 * handler can read the stored state back through the two static getters. The action button sends a
 * ClearStateMessage, and every lifecycle callback is empty.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.duliweituo.android.common.component.GGPriceButtonBar;

import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.DbpPageNaviHandler;
import unnamed.IdRes;
import unnamed.Payload;
import unnamed.RequestSender;
import unnamed.TitleChangeListener;

public class RzrqDbpPageNavi extends LinearLayout implements
				View.OnClickListener, TitleChangeListener, PageLifecycle {

	private String title = null;
	private TextView titleView = null;
	private int index = 0;
	private Button buttonNext = null;
	private GGPriceButtonBar bar;
	/**
	 * Built in initViews, so it is null until onFinishInflate has run; changeTitle must only be
	 * called after that.
	 */
	private DbpPageNaviHandler mhandler;
	/** titles after page change */
	public static final String[] TITLES = new String[] { "担保品转入", "担保品转出",
		"担保品划转撤单" };
	
	/** message: update titles */
	public static final int UPDATE_TITLE = 1;
	/** current title index */
	private int titleIndex;
	
	public RzrqDbpPageNavi(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RzrqDbpPageNavi(Context context) {
		super(context);
	}
	
	@Override
	public void changeTitle(int index) {
		// The message carries no data: the index is left in titleIndex, where getCurrentTitleIndex
		// reads it back when UPDATE_TITLE is handled.
		titleIndex = index;
		mhandler.sendEmptyMessage(UPDATE_TITLE);

	}

	@Override
	public void onClick(View v) {
		// Only buttonNext registers this class as its click listener, and the identity check keeps
		// any other view from triggering the action.
		if (v == buttonNext) {
			RequestSender
					.sendAction(new ClearStateMessage(1));
		}

	}

	@Override
	public void parseRuntimeParam(Payload configParam) {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	/**
	 * Static accessors take the instance as an argument and return its private fields directly,
	 * without checks.
	 */
	public static TextView getTitleView(RzrqDbpPageNavi page) {
		return page.titleView;
	}

	public static int getCurrentTitleIndex(RzrqDbpPageNavi page) {
		return page.titleIndex;
	}

	public int OnNotifyProcess(String txt) {
		return 0;
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The children exist only after inflation, so the lookups in initViews cannot run in the
		// constructors.
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(IdRes.titleTextId);
		buttonNext = (Button) findViewById(IdRes.actionButtonId);
		buttonNext.setOnClickListener(this);
		bar = (GGPriceButtonBar) findViewById(IdRes.priceButtonBarId);
		bar.addChengeTitleListrner(this);
		// The handler is created last, after the bar listener is registered, so changeTitle can
		// run as soon as inflation completes.
		mhandler = new DbpPageNaviHandler(this);
	}

}

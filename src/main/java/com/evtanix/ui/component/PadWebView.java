/*
 * A WebView page that, on the Back key, steps back in the WebView's history instead of letting the
 * key go up. Only the two-argument constructor calls init, which looks up the WebView with id
 * souNiu; findViewById also matches this view itself when its id is that one. Every PageLifecycle
 * hook is empty.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.Payload;

public class PadWebView extends WebView implements PageLifecycle {

	private WebView innerWebView;
	private static String TAG = "PadWebView";

	public PadWebView(Context context) {
		super(context);
	}

	public PadWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PadWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PadWebView(Context context, AttributeSet attrs, int defStyle,
			boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
	}

	@Override
	public int OnNotifyProcess(String msg) {
		return 0;
	}

	public void init() {
		Logger2.info(TAG, "进入Begin---webView初始化");
		// Runs inside the constructor, so the only child that can be found here is this view, when
		// the layout gave it this id.
		innerWebView = (WebView) this.findViewById(R.id.souNiu);
		Logger2.info(TAG, "进入END---webView初始化");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only when there is history to return to. Otherwise it falls through to
		// WebView's default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && innerWebView.canGoBack()) {
			Logger2.info(TAG, "loadCustomerUrl==onKeyDown====" );
			innerWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void lock() {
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
	public void unlock() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void parseRuntimeParam(Payload param) {
	}

	@Override
	public void screenChange() {
	}

}

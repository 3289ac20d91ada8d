/*
 * Once inflation finishes, finds the WebView child and loads an HTML page bundled in the app's
 * assets; nothing else is loaded later.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.LinearLayout;

import unnamed.IdRes;

/**
 * 新三板短信息
 */
public class XinSBShortmessage extends LinearLayout {

	private WebView webView = null;

	public XinSBShortmessage(Context context) {
		super(context);
	}

	public XinSBShortmessage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// This lookup runs in onFinishInflate because the WebView child exists only after
		// inflation.
		webView = (WebView) findViewById(IdRes.short_message_web_view);
		webView.loadUrl("file:///android_asset/ths/gfbjzr_js.html");
	}
	
	

}

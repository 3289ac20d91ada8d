/*
 * Layout hosting a WebView that loads a search page for the keyword of a SearchItem.
 * parseRuntimeParam saves the item on the application object and loads its page at once. If the
 * view was inflated while logged in, init reloads the saved item once; init runs on page inflation
 * and on every foreground. loadCustomerUrl substitutes the keyword into the template and appends a
 * platform parameter.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evtanix.plat.android.gpad.HexinApplication;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AppGateway;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.Payload;
import unnamed.SearchItem;
import unnamed.SouNiuKeyListener;
import unnamed.SouNiuWebViewClient;
import unnamed.StringHelper;
import unnamed.UrlUtils;

public class SouNiu extends LinearLayout implements PageLifecycle {
	/**
	 * Template with a %s placeholder that StringHelper.formatTemplate fills with the keyword.
	 */
	public static String url = "http://eq.stocknews.example/news/search.php?pad=1^q=%s";

	public WebView webView;
	private WebSettings webSettings;
	/**
	 * Set from the login state in onFinishInflate, and cleared by the first init that reloads the
	 * saved item.
	 */
	private boolean pendingLoad = false;
 
	
	private static String tag = "SouNiu";
	
	public SouNiu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SouNiu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SouNiu(Context context) {
		super(context);
	}

	public static String getLogTag() {
		return tag;
	}

	@Override
	public int OnNotifyProcess(String msg) {
		return 0;
	}
	
	public void init() {
		Logger2.info(tag, "begin=========");
		// The WebView is looked up again on each init. loadCustomerUrl uses webView, so init must
		// have run before any load.
		webView = (WebView) findViewById(R.id.souNiu);
		Logger2.info(tag, "padWebView========" + webView);
		webSettings = webView.getSettings();
		webSettings.setSupportZoom(false);
		webView.setWebViewClient(new SouNiuWebViewClient(this, null));
		webView.setOnKeyListener(new SouNiuKeyListener(this));
		webSettings.setJavaScriptEnabled(true);
		// Reload happens once per inflation; a later onForeground finds pendingLoad false and only
		// reapplies the settings and listeners.
		if (pendingLoad) {
			HexinApplication app = (HexinApplication) getContext().getApplicationContext();
			SearchItem item = app.getBfdHolder();
			loadCustomerUrl(url, item);
			pendingLoad = false;
		}
		Logger2.info(tag, "end=========");

	}
	public void loadCustomerUrl(String url, SearchItem item) {
		// The item must be non-null, since its keyword is read first.
		final String value = item.getKeyword();
		Logger2.info(tag, "loadCustomerUrl==value====" + value);
		// A URL containing jumptopay.php gets period=3 appended before formatting; the default
		// template does not contain that text.
		if (url != null && url.indexOf("jumptopay.php") >= 0) 
			url = UrlUtils.appendParam(url, "period=3");
		url = StringHelper.formatTemplate(url, value);
		// platform=gpad is appended last, after the keyword has been substituted.
		url = UrlUtils.appendParam(url, "platform=gpad");
		Logger2.info(tag, "loadCustomerUrl:" + url);
		webView.loadUrl(url);
	}

	@Override
	public void lock() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	protected void onFinishInflate() {
		// Login state is sampled only at inflation; later login changes do not alter pendingLoad.
		pendingLoad = AppGateway.isLoggedIn();
		super.onFinishInflate();
	}

	@Override
	public void onForeground() {
		init();
	}

	@Override
	public void onPageFinishInflate() {
		init();

	}

	@Override
	public void onRemove() {

	}

	@Override
	public void parseRuntimeParam(Payload param) {
		Logger2.info(tag, "parseRuntimeParam==进入该方法" + param);
		if (param != null) {
			// The payload value must be a SearchItem. It is stored before loading so that a later
			// init can reload it.
			SearchItem item = (SearchItem) param.getValue();
			Logger2.info(tag, "SouNiu==parseRuntimeParam==getKeyWord==>" + item.getKeyword());
			// 保存动态参数
			HexinApplication app = (HexinApplication) getContext().getApplicationContext();
			app.setBfdHolder(item);
			loadCustomerUrl(url, item);
		}
	}

	@Override
	public void screenChange() {

	}

	@Override
	public void unlock() {

	}

}

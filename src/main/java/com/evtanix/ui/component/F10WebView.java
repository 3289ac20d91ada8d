/*
 * A page view that holds a Browser child and loads a URL into it. On inflate, the URL comes from
 * the application's current tag. As a runtime parameter, it comes from a SearchEntry label
 * formatted into the f10_url string, with the platform appended. screenChange stores the URL back
 * in the application so a newly inflated view reloads it, and onRemove destroys the browser. Most
 * lifecycle callbacks do nothing.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.plat.android.gpad.HexinApplication;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AttrIds;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.Payload;
import unnamed.SearchEntry;
import unnamed.StringHelper;

public class F10WebView extends LinearLayout implements View.OnClickListener,
		PageLifecycle {
	private Browser browser;
	private String url;
    private boolean transparentBackground;
    
    public F10WebView(Context context) {
        super(context);
    }
    
    public F10WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the transparency flag; the Context-only one leaves it false.
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                AttrIds.attrGroup32);
        transparentBackground = a.getBoolean(0, false);
    }
    
    /**********************private method***********************************************/
    private void loadUrl() {
        // Must run after onFinishInflate and before onRemove, since browser is null outside that
        // window.
        browser.loadCustomerUrl(url);
    }
    
    /**********************override method***********************************************/
    @Override
    public int OnNotifyProcess(String message) {
        return 0;
    }

    /**********************public method***********************************************/
    
    public String getUrl(){
        return this.url;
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
    public void onClick(View v) {
        
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        browser = (Browser) findViewById(R.id.browser);
        if(transparentBackground){
            browser.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }
        // The application context must be a HexinApplication for this cast to succeed.
        HexinApplication app = (HexinApplication) getContext().getApplicationContext();
        if(app.getCurrentTag() != null){
            setUrl(app.getCurrentTag());
            loadUrl();
        }
    }
    
    @Override
    public void onForeground() {
        
    }    
    
    @Override
    public void onPageFinishInflate() {
        
    }
    
    @Override
    public void onRemove() {
        if (browser != null) {
            browser.destroy();
            this.browser = null;
        }
        
    }
    
    @Override
    public void parseRuntimeParam(Payload param) {
        Logger2.debug("F10WebView", "parseRuntimeParam");
        // A null parameter does nothing, while a value that is not a SearchEntry keeps the current
        // URL and reloads it.
        if (param != null) {
            Object obj = param.getValue();
            if (obj instanceof SearchEntry) {
          setUrl(StringHelper.appendPlatform(StringHelper.formatTemplate(getResources().getString(R.string.f10_url),
          ((SearchEntry)obj).getLabel())));
                Logger2.debug("F10WebView", "url="+getUrl());
            }
            loadUrl();
        }
    }
        
    @Override
    public void screenChange() {
        HexinApplication app = (HexinApplication) getContext().getApplicationContext();
        // Stores the current URL so onFinishInflate of a later instance loads the same page.
        app.setCurrentTag(getUrl());
    }

    public void setUrl(String url){
        this.url = url;
    }
    
    @Override
    public void unlock() {
        
    }
}

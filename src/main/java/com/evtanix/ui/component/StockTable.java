/*
 * Layout container for the whole stock list that meets the PageLifecycle contract without
 * behaviour of its own. Every lifecycle callback is empty and OnNotifyProcess always returns 0, so
 * its child views do all the work.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.PageLifecycle;
import unnamed.Payload;

/**
 * 列表整个控件
 */
public class StockTable extends LinearLayout implements PageLifecycle {
    
    public StockTable(Context context) {
        super(context);
    }
    
    public StockTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public StockTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns 0 for any code without looking at it.
     */
    @Override
    public int OnNotifyProcess(String code) {
        return 0;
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
    public void onForeground() {
        
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        
    }

    /**
     * Runtime parameters are ignored.
     */
    @Override
    public void parseRuntimeParam(Payload param) {
        
    }

    @Override
    public void screenChange() {
        
    }

    @Override
    public void unlock() {
        
    }
   
}

/*
 * Holds one navigation bar chosen by an id and inflates its layout from a fixed table of id and
 * layout pairs. Page lifecycle calls go through to that bar, except screenChange. On inflate, the
 * id comes from the region code stored in the application. changeNavigationbar sends the old bar
 * to the background and clears the container. It then saves the new id back to the application and
 * brings the new bar to the foreground. currentId becomes 0 when an id has no table row or its
 * inflated root is not a PageLifecycle.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.plat.android.gpad.HexinApplication;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.Payload;
import unnamed.PageLifecycle;

public class ComponentNavigationbarTables extends LinearLayout implements PageLifecycle
{
    /* Constants */
    public static final String TAG = "PageNavigationbarTables";
    
    /* View layout table */
    private static final int layoutTable[][] = {
                {1264, R.layout.component_navigationbar_selfstock},     /* 自选股 */
                {1265, R.layout.component_navigationbar_stock_index},
                {1282, R.layout.component_navigationbar_market},   /* 大盘*/
                {1283, R.layout.component_navigationbar_bankuai},   /* 板块*/
                {1290, R.layout.component_navigationbar_bankuai_sort}, /*板块排序*/
    };
    
    /* Members */
    private PageLifecycle currentNavigationbar = null;      /* Current navigationbar instance */
    /**
     * Stays 0 until onFinishInflate runs, and is set back to 0 whenever the requested id yields no
     * usable bar.
     */
    private int currentId;                                  /* ID of current navigationbar */

    public ComponentNavigationbarTables(Context context)
    {
        super(context);
    }

    public ComponentNavigationbarTables(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


	@Override
	public void lock() {
        // Lock and unlock are only forwarded; the container itself does nothing when no bar is
        // current.
        if (currentNavigationbar != null)
        {
            currentNavigationbar.lock();
        }
	}

	@Override
	public void unlock() {
        if (currentNavigationbar != null)
        {
            currentNavigationbar.unlock();
        }
	}
	
	/**
     * Inflate layout according to given id
     */
    private View inflateLayout(int id)
    {
        // Scans the table and takes the first row whose id matches; for example, id 1282 matches
        // the third row and inflates the market layout. With a null root, inflate returns the new
        // root view unattached. An id not in the table returns null.
        View componentNavigationbar = null;
        
        for (int index = 0; index < layoutTable.length; ++index)
        {
            if (layoutTable[index][0] == id)
            {
                componentNavigationbar = inflate(getContext(), layoutTable[index][1], null);
                break;
            }
        }
        
        return componentNavigationbar;
    }
    
    /**
     * Initialize current navigationbar according to the stored ID
     */
    private void initCurrentNavigationbar()
    {
        // The application context must be the app's own application class, or the cast throws
        // ClassCastException.
        currentId = ((HexinApplication) getContext().getApplicationContext()).getRegionCode();
        View componentNavigationbar = inflateLayout(currentId);
        
        // Only roots that implement PageLifecycle are added, because later lifecycle calls are
        // forwarded to them; otherwise the container stays empty.
        if (componentNavigationbar != null && componentNavigationbar instanceof PageLifecycle)
        {
            addView(componentNavigationbar);
            currentNavigationbar = (PageLifecycle) componentNavigationbar;
        }
        else
        {
            currentId = 0;
        }
    }


	@Override
	public int OnNotifyProcess(String jsonStr) {
        // Returns 0 when no bar is current; otherwise it returns whatever the bar returns.
        return currentNavigationbar != null ? currentNavigationbar.OnNotifyProcess(jsonStr) : 0;
	}

	@Override
	public void onRemove() {
        if (currentNavigationbar != null)
        {
            currentNavigationbar.onRemove();
        }
	}

	@Override
	public void parseRuntimeParam(Payload rtParams) {
        if (currentNavigationbar != null)
        {
            currentNavigationbar.parseRuntimeParam(rtParams);
        }
	}

	/**
	 * Unlike the other hooks, screen changes are not passed on to the current bar.
	 */
	@Override
	public void screenChange() {
		
	}

	@Override
	public void onActivity() {
        if (currentNavigationbar != null)
        {
            currentNavigationbar.onActivity();
        }	
	}

	@Override
	public void onForeground() {
        if (currentNavigationbar != null)
        {
            currentNavigationbar.onForeground();
        }		
	}

	@Override
	public void onBackground() {
        if (currentNavigationbar != null)
        {
            currentNavigationbar.onBackground();
        }
	}

	@Override
	public void onPageFinishInflate() {
        if (currentNavigationbar != null)
        {
            currentNavigationbar.onPageFinishInflate();
        }		
	}
	
	/**
     * Change current navigation bar
     */
    public void changeNavigationbar(int id)
    {
        // The same id does nothing, so repeated calls neither re-inflate nor repeat the background
        // and foreground calls.
        if (currentId != id)
        {
            // Change current navigationbar
            if (currentNavigationbar != null)
            {
                // The outgoing bar gets onBackground before its view is removed, which lets a bar
                // such as the market one stop its work first.
                currentNavigationbar.onBackground();
            }
            removeAllViews();
            currentId = id;
            
            ((HexinApplication) getContext().getApplicationContext()).setRegionCode(id);
            
            // The new id is already saved in the application before inflation. An unmatched id
            // therefore stays stored even though currentId drops to 0.
            View navigationbar = inflateLayout(id);
            
            if (navigationbar != null && navigationbar instanceof PageLifecycle)
            {
                addView(navigationbar);
                currentNavigationbar = (PageLifecycle) navigationbar;
                // A switch calls onForeground on the new bar right away, which
                // initCurrentNavigationbar does not do for the first bar.
                currentNavigationbar.onForeground();
            }
            else
            {
                currentId = 0;
            }
        }
    }
    
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // The first bar is chosen only after the container's own XML inflation has finished.
        initCurrentNavigationbar();
    }

}

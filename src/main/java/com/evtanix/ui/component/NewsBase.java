/*
 * Abstract list view that fetches information through an InformationLoader. Each constructor
 * creates the loader with the subclass's request key, registers the view as its listener, reads
 * the source url and item layout from styled attributes, and then calls the onInit hook. Loader
 * callbacks come back through changeInfoStatus, which stores the status and posts it to a handler,
 * and through handleStruct, which hands the parsed data to the subclass's handleResult.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ListView;

import unnamed.AttrIds;
import unnamed.InformationListener;
import unnamed.InformationLoader;
import unnamed.Logger2;
import unnamed.NewsBaseHandler;
import unnamed.SettingsStore;
import unnamed.StringHelper;
import unnamed.StructParser;

public abstract class NewsBase extends ListView
    implements InformationListener
{

    /**
     * setStatus posts its message with the literal 0, which equals this value.
     */
    public static final int WHAT_STATUS_CHANGED = 0;
    public byte lockStatus[];
    public int itemLayoutId;
    public String url;
    protected String requestUrl;
    protected InformationLoader requester;
    private int currentStatus;
    private Handler statusHandler;

    public NewsBase(Context context)
    {
        // Passing null attrs skips attribute reading, but onInit still runs.
        this(context, null);
    }

    public NewsBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Zero-length array used only as the monitor that setStatus locks on.
        lockStatus = new byte[0];
        statusHandler = new NewsBaseHandler(this);
        // getRequestKey, and later onInit, run before the subclass constructor body, so overrides
        // must not depend on fields the subclass sets there.
        requester = new InformationLoader(context, getRequestKey());
        requester.addListener(this);
        initAttributes(context, attrs);
    }

    /**
     * This constructor also creates the requester, so requestData, getStatus and isRequesting
     * work on a view built this way.
     */
    public NewsBase(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        lockStatus = new byte[0];
        statusHandler = new NewsBaseHandler(this);
        requester = new InformationLoader(context, getRequestKey());
        requester.addListener(this);
        initAttributes(context, attrs);
    }

    private final void initAttributes(Context context, AttributeSet attrs)
    {
        Logger2.debug("KOP", "=============baseInit");
        if(context != null && attrs != null)
        {
            TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.attrGroup43);
            int urlId = ta.getResourceId(0, -1);
            // -1 means the url attribute is absent, which leaves url and requestUrl null.
            if(urlId != -1)
            {
                url = getResources().getString(urlId);
                url = StringHelper.formatTemplate(url, null);
                requestUrl = url;
            }
            itemLayoutId = ta.getResourceId(1, 0);
            ta.recycle();
        }
        onInit(context, attrs);
    }

    protected abstract String getRequestKey();

    public void onStatusChanged(int status)
    {
    }

    protected void onInit(Context context, AttributeSet attrs)
    {
    }

    protected abstract void handleResult(SettingsStore settingsstore);

    protected void requestData(String url, StructParser parser)
    {
        requester.request(url, parser);
    }

    protected void requestDataWithHint(String url, StructParser parser, String hint)
    {
        requester.requestWithProgress(url, parser, hint);
    }

    /**
     * The stored value and the posted message are set under the same lock; arg1 carries the status
     * to the handler.
     */
    protected void setStatus(int status)
    {
        synchronized(lockStatus)
        {
            currentStatus = status;
            Message message = new Message();
            message.what = 0;
            message.arg1 = status;
            statusHandler.sendMessage(message);
        }
    }

    public final void changeInfoStatus(int status)
    {
        setStatus(status);
    }

    /**
     * Reports the loader's status, not the value stored by setStatus.
     */
    public int getStatus()
    {
        return requester.getStatus();
    }

    public final void handleStruct(SettingsStore ds)
    {
        handleResult(ds);
    }

    public boolean isRequesting()
    {
        return requester.isLoading();
    }

}

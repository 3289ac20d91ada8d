/*
 * Shows a menu list whose titles and action codes come from two parallel resource arrays. Tapping
 * entry n dispatches a ValueMessage with first argument 1 and code actionCodes[n]. The lifecycle
 * and lock methods do nothing.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.RequestSender;
import unnamed.ArrayRes;
import unnamed.PageLifecycle;
import unnamed.HostListAdapter;

public class RePurchaseHost extends ListView implements AdapterView.OnItemClickListener, PageLifecycle {
    private HostListAdapter adapter;
    /**
     * Parallel to titles, so entry n of each array describes the same row. The two resource arrays
     * must have the same length and order.
     */
    private int[] actionCodes;
    private String[] titles;

    public RePurchaseHost(Context paramContext) {
        // The two-argument constructor already calls initAdapter(), so on this path the adapter is
        // built twice and the second one replaces the first.
        this(paramContext, null);
        initAdapter();
    }

    public RePurchaseHost(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initAdapter();
    }

    public RePurchaseHost(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        // This constructor does not call initAdapter(), so a list made this way has no adapter, no
        // codes and no click listener.
        super(paramContext, paramAttributeSet, paramInt);
    }

    private void initAdapter() {
        Resources localResources = getContext().getResources();
        this.actionCodes = localResources.getIntArray(ArrayRes.repurchase_action_codes);
        this.titles = localResources.getStringArray(ArrayRes.repurchase_titles);
        this.adapter = new HostListAdapter(this, null);
        this.adapter.setItems(this.titles);
        setAdapter(this.adapter);
        setOnItemClickListener(this);
    }

    public int OnNotifyProcess(String paramString) {
        return 0;
    }

    public void lock() {
    }

    public void onActivity() {
    }

    public void onBackground() {
    }

    public void onForeground() {
    }

    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        // Negative positions are skipped. A position at or past the length of actionCodes would
        // throw, which is why the arrays must match.
        if (paramInt >= 0)
            RequestSender.dispatchAction(new ValueMessage(1, this.actionCodes[paramInt]));
    }

    public void onPageFinishInflate() {
    }

    public void onRemove() {
    }

    public void parseRuntimeParam(Payload paramPayload) {
    }

    public void unlock() {
    }
}

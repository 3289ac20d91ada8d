/*
 * Hosts one child page at a time, chosen by an integer id. createComponent looks the id up through
 * AppGateway, maps the PageNode's height value to a layout resource, inflates it, and keeps it
 * only if the view implements PageLifecycle. onFinishInflate shows the default id from the layout
 * attributes, and a type-26 payload to parseRuntimeParam switches to another id. Created children
 * are cached by id so switching back reuses them. lock, onActivity, onBackground, onForeground,
 * onRemove and request are passed on to the child being shown.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.AppGateway;
import unnamed.AttrIds;
import unnamed.FlagDecoderBase;
import unnamed.LayoutIdMapper;
import unnamed.Logger2;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.PageNode;
import unnamed.ResIdProvider;
import unnamed.Payload;

public class ComponentNavi extends LinearLayout implements PacketReceiver, PageLifecycle, ResIdProvider {

	private String logTag = "ComponentNavi";
	protected int defaultResId = 0;
	protected int resId = 0;
	/**
	 * Starts at the field default of 0. readAttributes then sets it to the attribute's default id,
	 * so a switch to the default id is ignored.
	 */
	protected int currentResId = defaultResId;
	protected String currentComponentId = "-1";
	protected PageLifecycle curComponent;
	/**
	 * Maps Integer ids to PageLifecycle views. Int ids are autoboxed on both put and get, so the
	 * keys match.
	 */
	protected HashMap componentCache = new HashMap();

	public ComponentNavi(Context context) {
		super(context);
	}

	public ComponentNavi(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs, 0);
	}

	public ComponentNavi(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs, defStyle);
	}
	
	/**
	 * Returns null when the id is not a PageNode, the mapped layout id is 0, or the inflated view
	 * is not a PageLifecycle. Callers then leave the display unchanged.
	 */
	private PageLifecycle createComponent(int componentId){
		PageLifecycle component = null;
		
		FlagDecoderBase decoder = AppGateway.getQuoteInfo(componentId);
		if (decoder instanceof PageNode) {
			PageNode pageNode = (PageNode) decoder;
			int componentResId = pageNode.getHeight();
			
			int layoutResId = LayoutIdMapper.getLayoutId(componentResId);
			if (layoutResId != 0) {
				View componentView = LayoutIdMapper.inflateLayout(layoutResId);
				if(componentView instanceof PageLifecycle){
					component = (PageLifecycle) componentView;
				}
			}
		}
		
		return component;
	}

	@Override
	public int OnNotifyProcess(String msg) {
		return 0;
	}

	public void setResId() {

	}

	/**
	 * Does nothing when the id is already shown. Otherwise a cached or newly created child
	 * replaces the current one. The old view is removed and sent onBackground before the new one
	 * is added and sent onForeground. currentResId changes only when a child was found, so a
	 * failed lookup keeps the current page.
	 */
	protected void setComponentDisplay(int componentResId) {
		Logger2.log(logTag, "Enter into setComponentDisplay = " + componentResId);
		Logger2.log(logTag, "Enter into setComponentDisplay currentComponentResId = " + this.currentResId);
		if (this.currentResId != componentResId) {
			PageLifecycle component = (PageLifecycle) componentCache.get(componentResId);
			if(component != null){
				if (curComponent != null) {
					removeView((View) curComponent);
					curComponent.onBackground();
					curComponent = null;
					Logger2.log(logTag, "curComponent.onBackground();");
				}
				curComponent = component;
				addView((View) curComponent, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				curComponent.onForeground();
				Logger2.log(logTag, "curComponent.onForeground();");
				currentResId = componentResId;
			}else {

				component = createComponent(componentResId);
				if (component != null) {
					Logger2.log(logTag, "component != null");
					if (curComponent != null) {
						removeView((View) curComponent);
						curComponent.onBackground();
						curComponent = null;
						Logger2.log(logTag, "curComponent.onBackground();");
					}
					curComponent = component;
					addView((View) curComponent, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
					curComponent.onForeground();
					componentCache.put(componentResId, component);
					Logger2.log(logTag, "curComponent.onForeground();");
					currentResId = componentResId;
				}
			}
		}
	}

	/**
	 * Index 0 holds the default child id and index 1 the id returned by getResId. Missing values
	 * keep 0, and the TypedArray is recycled after reading.
	 */
	protected void readAttributes(AttributeSet attrs, int defStyle) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, AttrIds.attrGroup25, defStyle, 0);
		defaultResId = a.getInt(0, defaultResId);
		currentResId = defaultResId;
		resId = a.getInt(1, resId);
		a.recycle();
	}
	
	protected void setComponentResId(int componentResId) {
		setComponentDisplay(componentResId);
	}

	@Override
	public int getResId() {
		return resId;
	}

	@Override
    public void lock() {
		if (curComponent != null) {
			curComponent.lock();
		}
    }

	@Override
    public void onActivity() {
		if (curComponent != null) {
			curComponent.onActivity();
		}
    }

	@Override
    public void onBackground() {
		if (curComponent != null) {
			curComponent.onBackground();
		}
    }

	/**
	 * Shows and caches the default child, but does not call onForeground on it.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		PageLifecycle component = createComponent(defaultResId);
		if(component != null){
			curComponent = component;
			addView((View)curComponent, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			componentCache.put(defaultResId, component);
		}
	}

	@Override
    public void onForeground() {
		if (curComponent != null) {
			curComponent.onForeground();
		}
    }

	@Override
	public void onPageFinishInflate() {
    }

	@Override
	public void onRemove() {
		if (curComponent != null) {
			curComponent.onRemove();
		}
	}

	@Override
    public void parseRuntimeParam(Payload param) {
		// Only type 26 is handled, and its value is cast to an Integer id.
		if (param.getType() == 26) {
			Object paramObj = param.getValue();
			int componentResId = (Integer) paramObj;
			setComponentResId(componentResId);
		}
	}

	@Override
	public void receive(PacketInfo data) {

	}

	@Override
	public void request() {
		if (curComponent != null && curComponent instanceof PacketReceiver) {
			PacketReceiver packetReceiver = (PacketReceiver) curComponent;
			packetReceiver.request();
		}
	}

	/**
	 * Calls onRemove on every cached child, then empties the cache. The child on screen stays
	 * attached and in curComponent. Switching away and later back to any id creates a new child.
	 */
	@Override
	public void screenChange() {
		int cacheSize = componentCache.size();
		Iterator iterator = componentCache.entrySet().iterator();
		Map.Entry entry = null;
		PageLifecycle component = null;
		while (iterator.hasNext()) {
			entry = (Map.Entry) iterator.next();
			component = (PageLifecycle) entry.getValue();
			component.onRemove();
		}
		componentCache.clear();
	}

	@Override
	public void unlock() {
	}

}

/*
 * Navigation container that chooses which chart component is displayed and routes broadcast
 * requests to it by broadcast type. Every display change writes the chosen resource id to the
 * application's scale code. When the user is logged in, that stored code becomes the default at
 * inflation. A history stack keeps the components on either side of a screen change, so that a
 * go-back broadcast can restore the earlier one.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.plat.android.gpad.HexinApplication;

import java.util.Stack;

import unnamed.DataRequest;
import unnamed.Payload;
import unnamed.AppGateway;
import unnamed.AttrIds;
import unnamed.PageLifecycle;
import unnamed.SearchEntry;
import unnamed.ColumnGroupData;
import unnamed.Logger2;
import unnamed.KeyValuePair;

public class HQKLineComponentNavi extends ComponentNavi

{
	private String logTag = "HQKLineComponentNavi";
	/**
	 * The bottom element is the component shown before the last screen change; go-back reads it
	 * with elementAt(0) rather than popping it.
	 */
	private Stack history = new Stack();

	public HQKLineComponentNavi(Context context) {
		super(context);
	}

	public HQKLineComponentNavi(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HQKLineComponentNavi(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void setComponentDisplay(int resId) {
		Logger2.debug(logTag, "setComponentDisplay componentResId: " + resId);
		super.setComponentDisplay(resId);
		((HexinApplication) getContext().getApplicationContext()).setScaleCode(resId);
	}

	@Override
	protected void readAttributes(AttributeSet attrs, int defStyle) {
		TypedArray localTypedArray = getContext().obtainStyledAttributes(attrs, AttrIds.attrGroup25, defStyle, 0);

		HexinApplication localHexinApplication = (HexinApplication) getContext().getApplicationContext();
		Logger2.debug(logTag, "Enter into init");
		Logger2.debug(logTag, "ScreenOrientation:" + AppGateway.isLoggedIn());

		if (AppGateway.isLoggedIn()) {
			// When logged in, the last id stored by setComponentDisplay is restored instead of the
			// attribute at index 0. The attribute at index 1 gives resId.
			defaultResId = localHexinApplication.getScaleCode();
		} else {
			defaultResId = localTypedArray.getInt(0, 0);
		}

		Logger2.debug(logTag, "defaultComponentResId:" + defaultResId);
		currentResId = defaultResId;
		resId = localTypedArray.getInt(1, 0);
		localTypedArray.recycle();
	}

	@Override
	public void parseRuntimeParam(Payload tempRuntimeParam) {
		Logger2.debug(logTag, "Enter into parseRuntimeParam");
		if (tempRuntimeParam != null) {

			DataRequest tempParam = (DataRequest) tempRuntimeParam;
			Logger2.debug(logTag, "tempParam.getBroadcastType() = " + tempParam.getBroadcastType());
			if (tempParam.getBroadcastType() == DataRequest.TYPE_SCREEN_CHANGE) {
				// History ends as [previous, new]. The previous component saves its state through
				// screenChange first. The value is then swapped to the selected index so the
				// superclass can switch components, and the ColumnGroupData is restored for the
				// new component.
				history.clear();
				history.push(curComponent);
				curComponent.screenChange();
				ColumnGroupData localColumnGroupData = (ColumnGroupData) tempParam.getValue();
				tempParam.setValue(Integer.valueOf(localColumnGroupData.getSelectedIndex()));
				super.parseRuntimeParam(tempParam);
				tempParam.setValue(localColumnGroupData);
				curComponent.parseRuntimeParam(tempParam);
				history.push(curComponent);
			}

			else if (tempParam.getBroadcastType() == DataRequest.TYPE_COMPONENT_SWITCH) {
				super.parseRuntimeParam(tempRuntimeParam);
			}

			else if (tempParam.getBroadcastType() == DataRequest.TYPE_GO_BACK) {
				if (history.size() > 0) {
					// The earlier component is re-attached full size (-1 is MATCH_PARENT), between
					// the old component's onBackground and its own onForeground. The param value
					// must be an Integer to set currentResId.
					PageLifecycle backPage = (PageLifecycle) history.elementAt(0);
					if (backPage != null) {
						if (curComponent != null) {
							removeView((View) curComponent);
							curComponent.onBackground();
						}
						curComponent = backPage;
						LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(-1, -1);
						addView((View) curComponent, paras);

						curComponent.onForeground();

						currentResId = (Integer) tempParam.getValue();
					}
				} else {
					// With no history, the component for id 1712 is shown, and it must be a
					// CompaneNewsGroup or the cast throws.
					setComponentDisplay(1712);
					((CompaneNewsGroup) curComponent).goBackFromScreenChange();
				}
			}

			else if ((tempParam.getBroadcastType() == DataRequest.TYPE_STOCK_CHANGE)
					|| (tempParam.getBroadcastType() == DataRequest.TYPE_STOCK_SELECT)) {

				// The component receives a SearchEntry, with its label from value and its code
				// from key. The pair is put back afterwards so the caller's request object ends
				// unchanged.
				KeyValuePair pair = (KeyValuePair) tempParam.getValue();
				SearchEntry entry = new SearchEntry();
				String str_label = pair.value;
				entry.setLabel(str_label);
				entry.setCode(pair.key);

				currentComponentId = str_label;
				tempParam.setValue(entry);
				curComponent.parseRuntimeParam(tempParam);
				tempParam.setValue(pair);
			}

			else if (tempParam.getBroadcastType() == DataRequest.TYPE_SEARCH_RESULT) {
				// switch to the component given by the entry's type
				SearchEntry localSearchEntry = (SearchEntry) tempParam.getValue();
				if (localSearchEntry != null) {
					currentComponentId = localSearchEntry.getLabel();
					setComponentDisplay(localSearchEntry.getType());
					curComponent.parseRuntimeParam(tempParam);
				}

			}
		}

	}

	@Override
	public void screenChange() {
		super.screenChange();
		curComponent.screenChange();
	}
}

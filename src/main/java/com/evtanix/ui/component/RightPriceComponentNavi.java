/*
 * Navigation container that picks which child component to show from a runtime parameter and
 * stores the chosen display code on the application object. readAttributes picks the starting
 * display: the stored application code when AppGateway reports a login, otherwise the styled
 * attribute. parseRuntimeParam switches the display first and then forwards the same parameter to
 * the component that is now current. screenChange reaches that component after the base class has
 * handled it.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.evtanix.plat.android.gpad.HexinApplication;

import unnamed.AppGateway;
import unnamed.AttrIds;
import unnamed.KeyValuePair;
import unnamed.Payload;

public class RightPriceComponentNavi extends ComponentNavi {
	private static int rightPriceCode = 6802;
	public RightPriceComponentNavi(Context context) {
		super(context);
	}
	
	public RightPriceComponentNavi(Context context, AttributeSet attrs){
		super(context,attrs);
	}
	
	public RightPriceComponentNavi(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	protected void setComponentDisplay(int resId){
		super.setComponentDisplay(resId);
		// Every display switch is saved application-wide, so the next instance built while logged
		// in starts on the same display (see readAttributes).
		HexinApplication app = (HexinApplication) getContext().getApplicationContext();
		app.setSizeCode(resId);
	}
	
	protected void readAttributes(AttributeSet attrs, int defStyle){
		// Index 0 gives the default display code and index 1 gives resId; both fall back to 0 when
		// the attribute is absent.
		TypedArray ta =	getContext().obtainStyledAttributes(attrs, AttrIds.attrGroup25, defStyle,0);
		HexinApplication app = (HexinApplication) getContext().getApplicationContext();
		if (AppGateway.isLoggedIn()) {
			defaultResId = app.getSizeCode();
		} else {
			defaultResId = ta.getInt(0, 0);
		}
		currentResId = defaultResId;
		resId = ta.getInt(1, 0);
		ta.recycle();
	}
	
	public void parseRuntimeParam(Payload param){
		int code = -1;
		// Only a type 26 payload holding a non-null pair chooses a code. A value with 3 rows
		// selects rightPriceCode, and any other row count selects 1253. Every other case passes -1
		// to setComponentDisplay.
		if(param.getType() == 26){
			KeyValuePair vp = (KeyValuePair)param.getValue();
			if(vp != null){
				if(AppGateway.countRows(vp.value) == 3){
					code = rightPriceCode;
				}else{
					code = 1253;
				}
			}
		}
		setComponentDisplay(code);
		curComponent.parseRuntimeParam(param);
	}
	
	public void screenChange(){
		super.screenChange();
		curComponent.screenChange();
	}
}

/*
 * Navigation container that forwards only type 26 runtime parameters to the current component,
 * without changing which component is displayed. Screen changes are passed through after the base
 * class has handled them.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.Logger2;
import unnamed.Payload;

public class SimpleQuotoComponentNavi extends ComponentNavi {
	
	public SimpleQuotoComponentNavi(Context context) {
		super(context);
	}
	
	public SimpleQuotoComponentNavi(Context context, AttributeSet attrs){
		super(context,attrs);
	}
	
	public SimpleQuotoComponentNavi(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	protected void onFinishInflate() {
		super.onFinishInflate();
		Logger2.trace("Simple", "==========================onFinishInflate");
	}
	
	public void parseRuntimeParam(Payload param){
		// Other payload types are dropped, and no display switch happens here, unlike in
		// RightPriceComponentNavi.
		if(param.getType() == 26){
			curComponent.parseRuntimeParam(param);
		}
	}
	
	public void screenChange(){
		super.screenChange();
		curComponent.screenChange();
	}
}

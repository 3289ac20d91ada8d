/*
 * Picks the toolbar by screen orientation. Both orientations look up the view with id
 * tool_bar_left, treating it as a BottomLeftToolBar in landscape and a BottomRightToolBar in
 * portrait. parseRuntimeParam forwards only toolbar-select requests to whichever toolbar was
 * found.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.DataRequest;
import unnamed.Payload;

public class BottomLeftToolBarComponentNavi 
	extends ComponentNavi {

	public BottomLeftToolBarComponentNavi(Context context) {
		super(context);
	}

	public BottomLeftToolBarComponentNavi(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BottomLeftToolBarComponentNavi(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private BottomLeftToolBar leftToolBar;// 左侧工具栏
	private BottomRightToolBar rightToolBar;// 右侧工具栏
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Configuration config = getResources().getConfiguration();
		// 横屏指向左侧工具栏,竖屏指向右侧工具栏
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			leftToolBar = (BottomLeftToolBar) findViewById(R.id.tool_bar_left);
		} else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			rightToolBar = (BottomRightToolBar) findViewById(R.id.tool_bar_left);
		}
	}
	
	public void parseRuntimeParam(Payload params) {
		if(null==params){
			return;
		}
		// Any non-null parameter is treated as a DataRequest.
		DataRequest transStruct = ((DataRequest) params);
		int displayMode = transStruct.getKind();
		if (displayMode == DataRequest.TYPE_TOOLBAR_SELECT) {
			Configuration config = getResources().getConfiguration();
			// In an orientation that is neither landscape nor portrait, neither toolbar was looked
			// up and nothing is forwarded.
			if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				leftToolBar.parseRuntimeParam(transStruct);
			} else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
				rightToolBar.parseRuntimeParam(transStruct);
			}
		}
	}
	
	public void screenChange() {
		super.screenChange();
	}
}

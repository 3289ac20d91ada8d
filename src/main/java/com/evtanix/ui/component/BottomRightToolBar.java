/*
 * Portrait toolbar that reuses BottomLeftToolBar's selection and event logic but builds buttons
 * without icons, with labels stacked one character per line.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.plat.android.gpad.HexinApplication;

import java.util.ArrayList;

public class BottomRightToolBar extends BottomLeftToolBar {

	public BottomRightToolBar(Context context) {
		super(context);
	}
	
	public BottomRightToolBar(Context context, AttributeSet attrs) {
		// The parent constructor calls initModel, which dispatches to this class's onInitItem, so
		// the buttons get vertical labels from construction.
		super(context, attrs);
	}
	
	// 设置竖屏的文字类型
	public String changeTextStyle(String string){
		char[] charArray = string.toCharArray();
		String shuPingText = "";
		if(charArray.length==1){
			shuPingText += '\n';
			shuPingText += charArray[0];
			shuPingText += '\n';
		}
		if(charArray.length==2){
			shuPingText += charArray[0];
			shuPingText += '\n';
			shuPingText += '\n';
			shuPingText += charArray[1];
		}
		if(charArray.length>=3){
			for (int i = 0; i < charArray.length-1; i++) {
				shuPingText += charArray[i];
				shuPingText += '\n';
			}
			shuPingText += charArray[charArray.length-1];
		}	
		return shuPingText;
	}
	
	public void onFinishInflate(){
		
	}
	
	
	/**
	 * Unlike the parent, this version sets no icon, passes each title through changeTextStyle and
	 * does not call invalidate.
	 */
	public void onInitItem(){
		if (model != null && model.getCount() > 0) {
			int count = model.getCount();
			Context context = getContext();
			itemList = new ArrayList(count);
			HexinApplication app = (HexinApplication) getContext()
					.getApplicationContext();
			int currentIndex = app.getDisplayMode();
			for (int i = 0; i < count; i++) {
				AndroidToolBarButton button = new AndroidToolBarButton(context);
				if (itemBackground > 0) {
					button.setBackgroundResource(itemBackground);
				}
				String title = model.getTitle(i);
				button.setLabelText(changeTextStyle(title));
				if (textColor != null) {
					button.setLabelColor(textColor);
				}
				if (textSize > 0) {
					button.setLabelTextSize((float) textSize);
				}
				button.setOnClickListener(this);
				button.setPadding(itemPaddingLeft, itemPaddingTop,
						itemPaddingRight, itemPaddingBottom);
				if (i == currentIndex) {
					this.lastSelect = button;
					button.setSelected(true);
				} else {
					button.setSelected(false);
				}
				button.setVisibility(VISIBLE);
				itemList.add(button);
				addView(button);
			}
		}
	}
	
	public void reLoadModel(){
		int count;
		// Same resync rule as the parent: it only acts when the button count matches the model,
		// and it follows the model's current index.
		if (model == null || (count = model.getCount()) <= 0) {
			return;
		}
		if (itemList.size() != model.getCount()) {
			return;
		}
		int currentIndex = model.getCurrentIndex();
		for (int i = 0; i < count; i++) {
			AndroidToolBarButton button = (AndroidToolBarButton) itemList
					.get(i);
			if (button != null) {
				if (i == currentIndex) {
					lastSelect = button;
					button.setSelected(true);
				} else {
					button.setSelected(false);
				}
			}
		}
	}
	
}

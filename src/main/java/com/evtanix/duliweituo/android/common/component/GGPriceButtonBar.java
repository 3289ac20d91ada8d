/*
 * Price button bar that keeps its focused button in step with page runtime parameters and notifies
 * registered title listeners. parseRuntimeParam either picks a button by matching a scroll
 * position (id 21) or maps a page code to a button index (id 5). A matched scroll position
 * simulates a click, which sends the button's index to each listener before ButtonBar handles it.
 * Lifecycle callbacks record the page state as 2, 3 or 4.
 */
package com.evtanix.duliweituo.android.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.evtanix.ui.view.ButtonBar;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.PageLifecycle;
import unnamed.Payload;
import unnamed.PageSelection;
import unnamed.ScrollableValue;
import unnamed.TitleChangeListener;
import unnamed.TitleController;

//VIEW:GgPriceButtonBar
public class GGPriceButtonBar extends ButtonBar implements PageLifecycle {

	/**
	 * Created with this bar in initHelpers, which each constructor calls.
	 */
	private TitleController dataListener = null;//这个对象CONTROLLER
	private PageSelection pageState;
	private ArrayList titleListeners;
	private int currentIndex = 0;
	public GGPriceButtonBar(Context context) {
		super(context);
		initHelpers();
	}

	public GGPriceButtonBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHelpers();
	}

	private void initHelpers() {
		dataListener = new TitleController(this);
		pageState = new PageSelection();
	}

	@Override
	public void onBackground() {
		pageState.index = 2;
	}

	@Override
	public void onForeground() {
		pageState.index = 3;
	}

	@Override
	public void onRemove() {
		pageState.index = 4;
	}

	@Override
	public void onPageFinishInflate() {
	}

	public void lock() {
	}

	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(Payload sm) {
		if(sm!=null){
			if(sm.getId()==21){
				ScrollableValue data = (ScrollableValue) sm.getData();
				if(data!=null){
					selectItem(data);
				}
			}
			if(sm.getId() == 5){
				// Payload id 5 must carry an Integer; a null value throws NullPointerException
				// during unboxing.
				currentIndex = ((Integer)sm.getData()).intValue();
				// Page codes map to button indexes: 2648 or 2659 become 0, 2665 or 2660 become 1,
				// 2666 or 2661 become 2, and 2667 becomes 3; any other value, such as 1, is used
				// as the index unchanged.
				if(currentIndex==2648 || currentIndex==2659){
					currentIndex=0;
				}else if(currentIndex == 2665 || currentIndex == 2660){
					currentIndex=1;
				}else if(currentIndex == 2666 || currentIndex == 2661){
					currentIndex =2 ;
				}else if(currentIndex == 2667){
					currentIndex =3;
				}
                if (titleListeners != null && titleListeners.size() > 0) {
                    for (Iterator it = titleListeners.iterator(); it.hasNext();) {
                        TitleChangeListener listener = (TitleChangeListener) it.next();
                        listener.changeTitle(currentIndex);
                    }
                }
                setButtonFocus(currentIndex);
			}

		}
	}

	/**
	 * Uses the first button whose entry in buttonData equals the scroll position; if no entry
	 * matches, nothing happens.
	 */
	private void selectItem(ScrollableValue data) {
		int scrollY = data.getScrollY();
		int count = buttonData.size();
		int fixed = -1;
		for (int i = 0; i < count; i++) {
			int y = buttonData.get(i);
			if (scrollY == y) {
				fixed = i;
				break;
			}
		}
		if(fixed!=-1){
			// Reuses onClick so listeners and the base bar react as they would to a real tap.
			onClick((Button)buttons.get(fixed));
		}
	}


	@Override
	public void onClick(View v) {
		Button button=(Button)v;
		// indexOf returns -1 for a view not in buttons, and that -1 is passed on to the
		// listeners.
		int index=buttons.indexOf(button);
        // getDataId and the title listeners run before ButtonBar.onClick handles the view.
        getDataId(index);
        
		if (titleListeners != null && titleListeners.size() > 0) {
			for (Iterator it = titleListeners.iterator(); it.hasNext();) {
				TitleChangeListener listener = (TitleChangeListener) it.next();
				listener.changeTitle(index);
			}
		}
		super.onClick(v);
	}

	public void addChengeTitleListrner(TitleChangeListener tl) {
		if (titleListeners == null) {
			titleListeners = new ArrayList();
		}
		titleListeners.add(tl);
	}

	public void removeChengeTitleListrner(TitleChangeListener tl) {
		if (titleListeners != null) {
			titleListeners.remove(tl);
		}
	}
	
	public int OnNotifyProcess(String str) {
	    return 0;
	}

	public void onActivity() {
	    
	}
}

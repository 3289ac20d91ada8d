/*
 * Builds a row of single-selection toolbar buttons from a MarketTabConfig. A click moves the
 * selection, saves its index as the application's display mode and dispatches a toolbar-click
 * DataRequest for that index. Styled attributes set padding, text colour, size and background, so
 * the attribute constructor runs init before initModel builds the buttons. The one-argument
 * constructor builds no buttons and leaves itemList null, which the index-based methods need.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.evtanix.plat.android.gpad.HexinApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.DataRequest;
import unnamed.Payload;
import unnamed.AppGateway;
import unnamed.AttrIds;
import unnamed.PageLifecycle;
import unnamed.MarketTabConfig;

public class BottomLeftToolBar
	extends LinearLayout 
	implements View.OnClickListener, PageLifecycle {


	public MarketTabConfig model;
	public List itemList;
	/**
	 * The selected button; it stays null until a button matches the display mode or is clicked.
	 */
	public AndroidToolBarButton lastSelect;
	public int itemPaddingLeft;
	public int itemPaddingTop;
	public int itemPaddingRight;
	public int itemPaddingBottom;
	public ColorStateList textColor;
	public int textSize;
	public int itemBackground;
	public String description;
	
	public BottomLeftToolBar(Context context) {
		super(context);
		init(context, null);
	}
	public BottomLeftToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
		initModel();
	}
	
	private void initModel() {
		if (null == model) {
			model = new MarketTabConfig();
		}
		loadItems();
	}
	private void loadItems() {
		if (null != model) {
			onInitItem();
		}
	}
	public int OnNotifyProcess(String arg0) {
		return 0;
	}
	public void dismissDropDown() {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	
	public void init(Context context, AttributeSet attrs) { 
		description = "AndroidToolBar";
		// Without attributes the style fields keep 0 or null, so buttons get no padding and the
		// default label style.
		if (null != context && null != attrs) {
			TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.TOOL_BAR);
			// A non-negative value at index 0 applies to all four sides; the -1 default means it
			// is absent, and the per-side values are read instead.
			int padding = a.getDimensionPixelSize(0, -1);
			if (padding >= 0) {
				setItemPadding(padding, padding, padding, padding);
			} else {
				itemPaddingLeft = a.getDimensionPixelSize(1, 0);
				itemPaddingTop = a.getDimensionPixelSize(3, 0);
				itemPaddingRight = a.getDimensionPixelSize(2, 0);
				itemPaddingBottom = a.getDimensionPixelSize(4, 0);
			}
			textColor = a.getColorStateList(5);
			textSize = a.getDimensionPixelSize(6, 0);
			itemBackground = a.getResourceId(7, 0);
			a.recycle();
		}
	}
	public void lock() {}
	public void onActivity() {}
	public void onBackground() {}
	public void onClick(View v) {
		// The keyboard is hidden on every click, including a repeat click on the selected button.
		dismissDropDown();
		// A repeat click on the selected button stops here, so no event is posted twice.
		if (v == lastSelect) {
			return;
		}
		if (lastSelect != null) {
			lastSelect.setSelected(false);
		}
		AndroidToolBarButton tmp = (AndroidToolBarButton)v;
		tmp.setSelected(true);
		lastSelect = tmp;
		// A button's position in itemList equals its model position because onInitItem adds the
		// buttons in model order.
		int index = itemList.indexOf(tmp);
		HexinApplication app = (HexinApplication)getContext()
				.getApplicationContext();
		// 保存显示模式
		app.setDisplayMode(index);
		postEvent(index);
	}
	public void onForeground() {}
	public void onInitItem() {
		// An absent or empty model builds nothing and leaves itemList as it was.
		if (model != null && model.getCount() > 0) {
			int count = model.getCount();
			Context context = getContext();
			itemList = new ArrayList(count);
			HexinApplication app = (HexinApplication) getContext()
					.getApplicationContext();
			int currentIndex = app.getDisplayMode();
			for (int i = 0; i < model.getCount(); i++) {
				AndroidToolBarButton button = new AndroidToolBarButton(context);
				// A resource id of 0 means none was set, so the button keeps its own background.
				if (itemBackground > 0) {
					button.setBackgroundResource(itemBackground);
				}
				String title = model.getTitle(i);
				Integer icon = model.getIcon(i);
				// Each model entry has to supply an icon, because it is unboxed here.
				button.setIconResource(icon.intValue());
				button.setLabelText(title);
				if (textColor != null) {
					button.setLabelColor(textColor);
				}
				if (textSize > 0) {
					button.setLabelTextSize((float) textSize);
				}
				button.setOnClickListener(this);
				button.setPadding(itemPaddingLeft, itemPaddingTop,
						itemPaddingRight, itemPaddingBottom);
				// A display mode outside 0..count-1 selects no button and leaves lastSelect
				// unchanged.
				if (i == currentIndex) {
					this.lastSelect = button;
					button.setSelected(true);
				} else {
					button.setSelected(false);
				}
				button.setVisibility(VISIBLE);
				this.itemList.add(button);
				addView(button);
			}
			invalidate();
		}
	}


	public void onPageFinishInflate() {}
	public void onRemove() {}



	public void onSelectedIndexChange(int selectIndex) {
		// -1 stands for no current selection, so any index goes on; selectIndex must be a valid
		// position in itemList.
		int curIndex = lastSelect != null ? itemList.indexOf(lastSelect) : 
			-1;
		if (curIndex == selectIndex) {
			return;
		}
		if (lastSelect != null) {
			lastSelect.setSelected(false);
		}
		lastSelect = (AndroidToolBarButton)itemList.get(selectIndex);
		lastSelect.setSelected(true);
	}
	public void onSelectorChange(Vector datas) {

	}
	public void parseRuntimeParam(Payload params) {
		dismissDropDown();
		// The parameters are ignored and the fourth button (index 3) is always selected, so at
		// least four items must exist; no display mode is saved and no event is posted.
		AndroidToolBarButton button = (AndroidToolBarButton)itemList.get(3);
		if (button != lastSelect) {
			if (lastSelect != null) {
				lastSelect.setSelected(false);
			}
			button.setSelected(true);
			lastSelect = button;
		}
	}
	
	public void postEvent(int btnIndex) {
		// Maps a button position to a request value, e.g. position 2 gives 1282, and any position
		// beyond 3 sends -1.
		int btnId = -1;
		switch (btnIndex) {
		case 0:
			btnId = 1265;
			break;
		case 1:
			btnId = 1264;
			break;
		case 2:
			btnId = 1282;
			break;
		case 3:
			btnId = 1283;
			break;
		}
		int[] components = new int[] { 1399 };
		DataRequest request = new DataRequest(
				DataRequest.TYPE_TOOLBAR_CLICK, 26,
				Integer.valueOf(btnId), components);
		AppGateway.dispatch(new TableRequestMessage(
				1, request));
	}
	
	public void reLoadModel() {
		int count;
		
		// count is assigned inside the condition, so it is only read after the model has been
		// checked.
		if (model == null || (count = model.getCount()) <= 0) {
			return;
		}
		// The selection is resynced only when the button count matches the model, so that the
		// indices line up; it follows the model's current index, not the application's display
		// mode.
		if (itemList.size() != model.getCount()) {
			return;
		}
		int currentIndex = model.getCurrentIndex();
		for (int i = 0; i < count; i++) {
			AndroidToolBarButton button = (AndroidToolBarButton)itemList.get(i);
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
	public void screenChange() {
	}
	public void setItemPadding(int left, int top, int right, int bottom) {
		this.itemPaddingBottom = bottom;
		this.itemPaddingLeft = left;
		this.itemPaddingRight = right;
		this.itemPaddingTop = top;
	}
	
	public void unlock() {
	}

}

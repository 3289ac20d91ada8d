/*
 * A horizontal row of tabs that tracks one selected index. Each tab is inflated from a layout
 * resource, tagged with its position and given a click listener that carries that position. When
 * the widget or any tab gains focus, the change goes through requestTabFocus, which moves the
 * selected state from the previous tab to the new one. The drawing-order callback puts the
 * selected tab last. The listener set through setHXTabClickListener is exposed only through a
 * static getter.
 */
package com.evtanix.duliweituo.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.TabClickListener;
import unnamed.TabClickListener2;

/**
 * 自定义选项卡控件
 *
 */
public class TabWidget extends LinearLayout implements View.OnFocusChangeListener {

	/**
	 * Starts at 0, so when the widget itself gains focus, focus goes to the first tab added.
	 */
	private int selectedIndex = 0;

	private TabClickListener tabClickListener;

	public TabWidget(Context context) {
		this(context, null);
	}

	public TabWidget(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.tabWidgetStyle);
	}

	public TabWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		initView();
	}

	public static TabClickListener getTabClickListener(TabWidget widget) {
		return widget.tabClickListener;
	}

	public static int getSelectedIndex(TabWidget widget) {
		return widget.selectedIndex;
	}

	private void initView() {
		// 水平放置
		setOrientation(LinearLayout.HORIZONTAL);
		setFocusable(true);
		setOnFocusChangeListener(this);
	}

	/**
	 * 添加选项卡
	 * 
	 * @param text
	 * @param iconDrawable
	 */
	@SuppressWarnings("deprecation")
	public void addSubtab(String text, Drawable iconDrawable) {
		// 创建视图
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// The view is inflated without attaching it, so the addView call below attaches it once.
		// Any layout params the resource supplies are kept.
		View layoutElement = inflater.inflate(LayoutRes.tab_item, this, false);
		// Fallback params give each tab an equal share of the width (width 0, weight 1) and a
		// height of 50 px. The -4 margins on each side make neighbouring tabs overlap by 8 px.
		if (layoutElement.getLayoutParams() == null) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 50,
					(float) 1.0);
			lp.setMargins(-4, 0, -4, 0);
			layoutElement.setLayoutParams(lp);
		}

		// 获取文字视图
		TextView textView = (TextView) layoutElement
				.findViewById(IdRes.title);
		textView.setText(text);

		ImageView imageView = (ImageView) layoutElement
				.findViewById(IdRes.icon);
		imageView.setBackgroundDrawable(iconDrawable);

		// 设置tag
		layoutElement.setTag(new StringBuilder(String.valueOf(getChildCount()))
				.toString());
		layoutElement.setFocusable(true);
		layoutElement.setClickable(true);

		// 添加到视图
		addView(layoutElement);

		// After addView, getChildCount() - 1 is this tab's own index. For example, when a third
		// tab is added the count goes from 2 to 3, so the listener gets 2, the same value the tag
		// took from the count before addView.
		layoutElement.setOnClickListener(new TabClickListener2(this,
				getChildCount() - 1, null));

		layoutElement.setOnFocusChangeListener(this);
	}

	@Override
	public void childDrawableStateChanged(View child) {
		// Only a state change on the selected tab triggers a redraw of the whole widget.
		if (child == getChildAt(selectedIndex)) {
			// redraw when the selected tab changes state
			invalidate();
		}
		super.childDrawableStateChanged(child);
	}

	/**
	 * Maps drawing step i to a child index so the selected child comes last. With 4 children and
	 * selectedIndex 1, steps 0,1,2,3 map to children 0,2,3,1.
	 */
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// the selected tab is drawn last
		if (i == childCount - 1) {
			return selectedIndex;
		}
		if (i >= selectedIndex) {
			i++ ;
		}

		return i;
	}

	/**
	 * 设置当前选项卡
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// If the widget itself gains focus, focus is passed to the remembered tab. If a tab gains
		// focus, its index is found by scanning the children.
		if (v == this && hasFocus) {
			requestTabFocus(selectedIndex);
			return;
		}

		if (hasFocus) {
			int tabCount = getChildCount();
			for (int i = 0; i < tabCount; i++ ) {
				if (getChildAt(i) == v) {
					requestTabFocus(i);
					break;
				}
			}
		}
	}

	/**
	 * Sets the index of the currently selected tab.
	 */
	public void requestTabFocus(int tabIndex) {
		// 还原选中的选项卡
		View oldTab = getChildAt(selectedIndex);
		// Needs a child at both the old and the new index, because getChildAt results are used
		// without a null check.
		oldTab.setSelected(false);
		// 选中当前选项卡
		selectedIndex = tabIndex;
		View newTab = getChildAt(selectedIndex);
		newTab.setSelected(true);
	}

	public void setHXTabClickListener(TabClickListener tcl) {
		tabClickListener = tcl;
	}

}

package com.evtanix.duliweituo.plat.android;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evtanix.duliweituo.android.view.TabWidget;

import java.util.ArrayList;
import java.util.List;

import unnamed.TabClickListener;

/**
 * Activity with a content area above a row of tabs (TabWidget): the subclass adds the tabs, puts
 * the page views into contentView and hears tab clicks through onTabChanged.
 */
public abstract class TabActivity extends Activity implements TabClickListener {
	public FrameLayout contentView;
	protected TabWidget tabWidget;
	/** The items of the options menu as last populated; null before the first. */
	protected List menuItems;
	private Menu optionsMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		contentView = new FrameLayout(this);
		// Height 0 with weight 1 gives the content all the height the tab row leaves.
		root.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
		tabWidget = new TabWidget(this);
		tabWidget.setHXTabClickListener(this);
		root.addView(tabWidget, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	/**
	 * Adds a tab with its caption and icon.
	 */
	protected void setupTab(String name, Drawable icon) {
		tabWidget.addSubtab(name, icon);
	}

	/**
	 * Marks the tab as the selected one.
	 */
	public void setCurrentTab(int index) {
		// Out-of-range indexes are ignored instead of reaching the tab widget.
		if (index >= 0 && index < tabWidget.getChildCount())
			tabWidget.requestTabFocus(index);
	}

	/**
	 * Tab clicks from TabWidget reach the subclass unchanged, as onTabChanged.
	 */
	public void onTabClick(int currentIndex, int clickedIndex) {
		onTabChanged(currentIndex, clickedIndex);
	}

	public abstract void onTabChanged(int currentIndex, int nextIndex);

	/**
	 * Keeps the menu and its items.
	 */
	protected void populateMenu(Menu menu) {
		// Kept for getOptionsMenu, which returns null until this first runs.
		optionsMenu = menu;
		// A fresh list on each call, so items of an earlier menu never linger.
		menuItems = new ArrayList();
		for (int i = 0; i < menu.size(); i++)
			menuItems.add(menu.getItem(i));
	}

	public Menu getOptionsMenu() {
		return optionsMenu;
	}
}

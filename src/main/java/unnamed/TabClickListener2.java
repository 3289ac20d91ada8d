/*
 * Click listener bound to one tab index of a TabWidget. A click first notifies the widget's tab
 * listener, if there is one, with the currently selected index and this tab's index, then asks the
 * widget to focus this tab.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.view.TabWidget;

public class TabClickListener2 implements android.view.View.OnClickListener {
	private final int index;
	final TabWidget tabWidget;

	private TabClickListener2(TabWidget tabWidget, int index) {
		this.tabWidget = tabWidget;
		this.index = index;
	}

	public TabClickListener2(TabWidget tabWidget, int index, TabClickListener2 ignored) {
		this(tabWidget, index);
	}

	public void onClick(View view) {
		if (TabWidget.getTabClickListener(tabWidget) != null)
			TabWidget.getTabClickListener(tabWidget).onTabClick(TabWidget.getSelectedIndex(tabWidget),
					index);
		// Called after the listener, so the listener received getSelectedIndex as it was read
		// before this focus request.
		tabWidget.requestTabFocus(index);
	}
}

/*
 * Click listener that, for any click, sends key code 4 to the UI controller obtained from
 * RequestSender.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoHelpList;

public class HelpListButtonListener implements View.OnClickListener {
	
	final WeiTuoHelpList list;

	public HelpListButtonListener(WeiTuoHelpList list) {
		super();
		this.list = list;
	}

	@Override
	public void onClick(View view) {
		RequestSender.getUiController().handleKey(4);
	}
}

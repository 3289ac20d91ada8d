/*
 * On any click posts a ClearStateMessage with code 1 and a null payload through AppGateway; the
 * clicked view is not consulted.
 */
package unnamed;

import android.view.View;

import com.evtanix.ui.component.FrameNagivationBar;

public class NavigationBarClickListener implements View.OnClickListener {
	
	public NavigationBarClickListener(FrameNagivationBar navigationBar) {
		this.navigationBar = navigationBar;
	}
	public void onClick(View v) {
		
		// 发送类型为 1 的控制消息
		AppGateway.postMessage(new ClearStateMessage(1, null));
		
	}
	
	final FrameNagivationBar navigationBar;

}

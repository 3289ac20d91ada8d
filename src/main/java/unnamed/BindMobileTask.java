/*
 * Runnable that opens the mobile-binding prompt on the navigation bar. With no UI manager, or one
 * not expanded, it builds the bind dialog from the title alone. Otherwise it shows a plain dialog
 * with title and content.
 */
package unnamed;

import com.evtanix.app.AndroidAppFrame;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.NavigationBar;

public class BindMobileTask implements Runnable{

	public BindMobileTask(NavigationBar navBar){
		this.navBar = navBar;
	}

	@Override
	public void run(){

		ViewOptions option = AndroidAppFrame.getInstance().getUiManager();
		// The null test comes first, so getExpanded is only reached on a non-null manager.
		if(option==null||(option!=null&&!option.getExpanded())){
			navBar.createBindMobileDialog(this.navBar.getContext().getResources()
									 .getString(R.string.mobile_bind_title));
		}else{
			navBar.showDialog(
					this.navBar.getResources().getString(R.string.mobile_bind_title),
					this.navBar.getResources().getString(R.string.mobile_bind_content));
		}

	}
	final NavigationBar navBar;
}

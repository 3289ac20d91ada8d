/*
 * Builds and shows a titled dialog whose content is the inflated bind-mobile layout, each time it
 * runs. When the inflated root is a BindMobile view, that view receives the created Dialog so it
 * can act on it itself. A dismiss listener is attached before the dialog is shown.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.duliweituo.android.view.BindMobile;
import com.evtanix.duliweituo.android.weituo.component.WeituoLogin;

public class BindMobileDialogRunnable implements Runnable
{
	final WeituoLogin login;
	private final String title;
	public BindMobileDialogRunnable(WeituoLogin popSource,String popSource_1)
	{
		login=popSource;
		title = popSource_1;
	}

	public void run()
	{
		View bindMobileView=LayoutInflater.from(WeituoLogin.getAppContext()).inflate(LayoutRes.bindMobile,null);
		AlertDialog.Builder tb=new AlertDialog.Builder(WeituoLogin.getAppContext());
		tb.setTitle(title);
		tb.setView(bindMobileView);
		Dialog tdi= tb.create();
		if(bindMobileView instanceof BindMobile)
			((BindMobile)bindMobileView).setDialog(tdi);
		tdi.setOnDismissListener(new BindMobileDismissListener(this));
		tdi.show();
	}
}

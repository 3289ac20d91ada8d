/*
 * Click listener that ignores the clicked view and calls refreshRequest on its layout.
 */
package unnamed;

import android.view.View;

import com.evtanix.ui.component.CurdayWeituoLayout;

public class RefreshClickListener3 implements View.OnClickListener {

	final CurdayWeituoLayout layout;

	public RefreshClickListener3(CurdayWeituoLayout xLayout) {
		layout = xLayout;
	}

	public void onClick(View v) {
		layout.refreshRequest();
	}
}

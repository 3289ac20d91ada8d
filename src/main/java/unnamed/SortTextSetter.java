/*
 * Runnable that sets the owner's subtitle view, from getSubTitleView, to the text captured at
 * construction.
 */
package unnamed;

import com.evtanix.ui.component.ComponentNavigationbarBankuaiSort;

public class SortTextSetter implements Runnable {

	final ComponentNavigationbarBankuaiSort owner;
	private final String text;

	public SortTextSetter(ComponentNavigationbarBankuaiSort owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	public void run() {
		ComponentNavigationbarBankuaiSort.getSubTitleView(owner).setText(this.text);
	}
}

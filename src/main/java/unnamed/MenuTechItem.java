/*
 * Pairs a CurveUnit with a title and a numeric id; setId and getId write and read the index field.
 */
package unnamed;

import com.evtanix.ui.component.CurveUnit;

public class MenuTechItem {
	final CurveUnit unit;
	protected String title;
	protected int index;

	public MenuTechItem(CurveUnit unit) {
		this.unit = unit;
	}

	public String getTitle() {
		return title;
	}

	public void setId(int index) {
		this.index = index;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public int getId() {
		return index;
	}
}

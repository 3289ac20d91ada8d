/*
 * Name and summary for one row of the self-selected code list, holding the SelfcodeSetting it
 * belongs to; SelfcodeAdapter passes it to each row view.
 */
package unnamed;

import com.evtanix.plat.android.gpad.SelfcodeSetting;

public class SelfcodeItem {

	private String name;
	private String summary;
	final SelfcodeSetting setting; 
	public SelfcodeItem(SelfcodeSetting setting2) {
		setting = setting2;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}

}

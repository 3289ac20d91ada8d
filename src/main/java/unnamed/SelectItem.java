/*
 * Holds one fund entry (code, name, price, amount) for the KFSJJfhsz screen; every field starts
 * null until a setter fills it. The static codeOf and nameOf read the same fields as getCode and
 * getName, and throw when given a null item.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJfhsz;

public class SelectItem {

	private String code;

	private String name;

	private String price;

	private String amount;

	final KFSJJfhsz host;
	
	public SelectItem(KFSJJfhsz host){
		this.host = host;
	}
	
	public static String codeOf(SelectItem item) {
		return item.code;
	}
	
	public static String nameOf(SelectItem item){
		return item.name;
	}
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}

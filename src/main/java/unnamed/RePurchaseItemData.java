package unnamed;

/**
 * One repurchase product row of RePurchaseList: code, name and flag as the buy page reads them
 * from the product table, with the texts the list shows in its cells.
 */
public class RePurchaseItemData {

	private String code;

	private String name;

	private String flag;

	private String price;

	private String rate;

	private String appointmentDate;

	private String repurchaseAmount;

	private String maturityYield;

	private String earlyTerminationRate;

	private String note;

	private String status;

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

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getAppointmentDate() {
		return appointmentDate;
	}

	public String getRepurchaseAmount() {
		return repurchaseAmount;
	}

	public String getMaturityYield() {
		return maturityYield;
	}

	public String getEarlyTerminationRate() {
		return earlyTerminationRate;
	}

	public String getNote() {
		return note;
	}

	public String getStatus() {
		return status;
	}
}

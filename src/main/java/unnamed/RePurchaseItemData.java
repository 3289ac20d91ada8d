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

	/** Column 2276, the yearly rate at maturity: the list shows it as the maturity yield. */
	public void setPrice(String price) {
		this.price = price;
		// The maturity yield has no setter of its own; it is always the last price set.
		this.maturityYield = price;
	}

	/** Column 2277, the yearly rate of an early end, shown as such. */
	public void setRate(String rate) {
		this.rate = rate;
		// The early termination rate has no setter of its own; it is always the last rate set.
		this.earlyTerminationRate = rate;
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

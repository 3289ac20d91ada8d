package unnamed;

/**
 * One entry of the update file list: the file, where it comes from and goes, what to do with it
 * (option add/modify/del), why (purpose, "upgrade" for a new app version) and the tip shown for it.
 */
public class UpgradeItem {
	/**
	 * Every field is a String, null until set, and stored as given with no checks; option holds
	 * add, modify or del as text.
	 */
	private String fileName;
	private String path;
	private String type;
	private String option;
	private String purpose;
	/**
	 * url and path are kept as given, with no check of their form or separators.
	 */
	private String url;
	private String tip;
	private String state;
	private String appVersion;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
}

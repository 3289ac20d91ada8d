package unnamed;

/**
 * The entries of a trading login as the login page sent them (WeituoLogin.sendLoginRequest),
 * kept by the request cache; the spinner positions are decimal strings.
 */
public class RequestData {
	final RequestCache owner;
	/**
	 * Public and mutable; setRequestData keeps this object by reference, not a copy.
	 */
	public String account;
	public String password;
	public String commPassword;
	public String branchIndex;
	public String yybIndex;
	public String dynamicToken;
	public String extraData;

	public RequestData(RequestCache owner, String account, String password, String commPassword,
			String branchIndex, String yybIndex, String dynamicToken, String extraData) {
		this.owner = owner;
		this.account = account;
		this.password = password;
		this.commPassword = commPassword;
		this.branchIndex = branchIndex;
		this.yybIndex = yybIndex;
		this.dynamicToken = dynamicToken;
		this.extraData = extraData;
	}
}

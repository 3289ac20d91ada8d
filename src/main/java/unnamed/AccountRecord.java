package unnamed;

/**
 * One trading account entry of the yyb (sales department) list: the broker and department it
 * logs in to, as the server's yyb list gives them, and what the user chose to keep of it. The
 * WeituoYybManager keeps these in the encrypted weituo.dat.
 */
public class AccountRecord {

	/** Area, broker name and its pinyin, as the yyb list gives them. */
	public String area;
	public String qsName;
	public String pinyin;
	/** The department names of this entry, '|' or '#' separated. */
	public String yybName;
	public String accountType;
	/** Trading server id (shown before the name) and broker id. */
	public String wtId;
	public String qsId;
	/** The kind of communication password the login asks for: "1" to "3". */
	public String dtkType;
	public String getZb;
	public String zzType;
	public String margin;
	/** Whether the account number and the communication password are kept, and their values. */
	public boolean saveAccount;
	public String dataValue;
	public boolean saveCommPassword;
	/**
	 * Starts empty, never null, so a record without a kept password still yields a string.
	 */
	public String savedCommPassword = "";
	/** The department chosen in yybName. */
	public int sequence;
	/** Login details the yyb list does not carry: the server tag of the login data, "1" for
	 * the new login protocol, "1" to show the broker name without the server id. */
	public String serverTag;
	public String protocolFlag;
	public String useRawName;
}

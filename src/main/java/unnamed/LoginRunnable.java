/*
 * Sends a request through WeituoLogin.sendRequestFrom with fixed codes 2020, 2020 and 1803, the
 * stored password, and the session token current at run time.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.WeituoLogin;

public class LoginRunnable implements Runnable
{
	final WeituoLogin login;
	private final String password;
	public LoginRunnable(WeituoLogin popSource,String popSource_1)
	{
		login= popSource;
		password= popSource_1;
	}

	public void run()
	{
		WeituoLogin.sendRequestFrom(login,2020,2020,1803,password,RequestSender.getSessionToken());
	}
}

/*
 * Timer task that, when it fires, calls WeituoLogin.cancelRequestTimerOf for its login component.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.WeituoLogin;

import java.util.TimerTask;

public class LoginTimerTask extends TimerTask
{
	final WeituoLogin login;
	public LoginTimerTask(WeituoLogin popSource){login= popSource;}
	public void run(){WeituoLogin.cancelRequestTimerOf(login);}
}

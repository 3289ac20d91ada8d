/*
 * Sends one ValueMessage, built from 1 and 2630, through RequestSender.send each time it runs.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.WeituoLogin;

public class RequestLoginRunnable implements Runnable
{
	final WeituoLogin login;
	public RequestLoginRunnable(WeituoLogin popSource){login= popSource;}
	public void run(){RequestSender.send(new ValueMessage(1,2630));}
}

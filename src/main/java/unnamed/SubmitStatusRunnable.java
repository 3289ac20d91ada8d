/*
 * Sends one ValueMessage, built from 0 and 2971, through RequestSender.send each time it runs.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.WeituoHost;

public class SubmitStatusRunnable implements Runnable
{
	final WeituoHost host;
	public SubmitStatusRunnable(WeituoHost popSource){host= popSource;}
	public void run(){RequestSender.send(new ValueMessage(0,2971));}
}

/*
 * Sends one ValueMessage, built from 0 and 2631, through RequestSender.send each time it runs.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.WeituoHost;

public class SubmitRequestRunnable implements Runnable
{
	final WeituoHost host;
	public SubmitRequestRunnable(WeituoHost popSource){host= popSource;}
	public void run(){RequestSender.send(new ValueMessage(0,2631));}
}

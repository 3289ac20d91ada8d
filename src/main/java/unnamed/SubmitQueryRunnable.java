/*
 * Sends one ValueMessage built from 0 and 2647, carrying a DefaultParam built from 0 and 2000,
 * through RequestSender.send.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.WeituoHost;

public class SubmitQueryRunnable implements Runnable
{
	final WeituoHost host;
	public SubmitQueryRunnable(WeituoHost popSource){host= popSource;}
	public void run()
	{
		ValueMessage request=new ValueMessage(0,2647);
		request.addParam(new DefaultParam(0,2000));
		RequestSender.send(request);
	}
}

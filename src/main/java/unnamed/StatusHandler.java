/*
 * Handler that changes the host's UI by message code. Code 1 passes the Integer in obj to
 * WeituoHost.setStep, code 2 hides the progress view and the save-password checkbox, and code 3
 * shows both again. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.WeituoHost;

public class StatusHandler extends Handler
{
	final WeituoHost host;
	private StatusHandler(WeituoHost popSource){host= popSource;}

	// Used by the owning component; the second argument is not used.
	public StatusHandler(WeituoHost popSource,StatusHandler unused){this(popSource);}

	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		case 1:
			// obj must be a non-null Integer here, or the cast or the unboxing throws.
			WeituoHost.setStep(host,((Integer)msg.obj).intValue());
			break;
		case 2:
			// 8 is View.GONE and, in the next case, 0 is View.VISIBLE.
			WeituoHost.getProgressView(host).setVisibility(8);
			WeituoHost.getSavePasswordCheck(host).setVisibility(8);
			break;
		case 3:
			WeituoHost.getProgressView(host).setVisibility(0);
			WeituoHost.getSavePasswordCheck(host).setVisibility(0);
			break;
		default:
			break;
		}
	}
}

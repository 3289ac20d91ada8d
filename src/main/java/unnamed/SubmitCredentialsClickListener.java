/*
 * Checks the credentials typed in a dialog and sends them as one control request through
 * RequestSender.sendControl, with codes 2602 and 1989 and the host's request tag. The body is
 * newline-separated key=value text that always starts with reqctrl=2020. With type 3052 only the
 * password is sent; with any other type both account and password are sent, and the account is
 * saved on the host first. After sending, the host state is reset and the dialog dismissed; if a
 * field is empty, a toast is shown instead.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.WeituoHost;

public class SubmitCredentialsClickListener implements DialogInterface.OnClickListener
{
	final WeituoHost host;
	private final int type;
	private final EditText passwordInput;
	private final EditText accountInput;
	public SubmitCredentialsClickListener(WeituoHost popSource,int popSource_1,EditText popSource_2,EditText popSource_3)
	{
		host= popSource;
		type = popSource_1;
		passwordInput = popSource_2;
		accountInput = popSource_3;
	}

	public void onClick(DialogInterface dialog,int arg1)
	{
		StringBuffer sb=new StringBuffer("reqctrl=2020\n");
		if(type==3052)
		{
			String pwd =passwordInput.getText().toString();
			if(pwd!=null&&!"".equals(pwd))
			{
				// For the password abc the body is reqctrl=2020, ctrlcount=1, ctrlid_0=36699 and
				// ctrlvalue_0=abc on four lines; the value is appended without escaping.
				sb.append("ctrlcount=1\nctrlid_0=36699\nctrlvalue_0=").append(pwd);
				RequestSender.sendControl(2602,1989,WeituoHost.getRequestTag(host),sb.toString());
				WeituoHost.resetState(host);
				dialog.dismiss();
			}
			else
				Toast.makeText(host.getContext(),"\u8bf7\u8f93\u5165\u5bc6\u7801\uff01",2000).show();
		}
		else
		{
			String account =accountInput.getText().toString();
			String password=passwordInput.getText().toString();
			if(account!=null && !"".equals(account) && password!=null && !"".equals(password))
			{
				WeituoHost.saveAccount(host,account);
				sb.append("ctrlcount=2\nctrlid_0=36698\nctrlvalue_0=").append(account).append("\nctrlid_1=36699\nctrlvalue_1=").append(password);
				RequestSender.sendControl(2602,1989,WeituoHost.getRequestTag(host),sb.toString());
				WeituoHost.resetState(host);
				dialog.dismiss();
			}
			else
				Toast.makeText(host.getContext(),"\u8d26\u53f7\u6216\u5bc6\u7801\u4e3a\u7a7a\uff01",2000).show();
		}
	}
}

/*
 * Handles taps in the dialog built by StockSearchAdapter.showFunctionMenu. Item 0 shows the help
 * dialog. Item 1 opens FeedbackLauncher with a URL that carries the platform, app version, user
 * name and user id. Any other index does nothing.
 */
package unnamed;

import android.content.DialogInterface;

class FunctionMenuListener implements DialogInterface.OnClickListener{

	final StockSearchAdapter adapter;
	FunctionMenuListener(StockSearchAdapter reference) {
		adapter = reference;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which){
			case 0://help
				adapter.showHelpDialog();
				break;
			case 1://report
				StringBuffer sb = new StringBuffer();
				// If there is no user info or no name, the parameter is left empty rather than set
				// to the text null.
				String username = "";
				if(RequestSender.getUserInfo() != null)
				{
					if(RequestSender.getUserInfo().getUserName() != null)
						username = RequestSender.getUserInfo().getUserName();
				}
				String userid = "";
				if(RequestSender.getUserInfo() == null)
				{
					userid =  "";
				}else if(RequestSender.getUserInfo().getUserId() == null )
				{
					userid =  "";
				}else
				{
					userid = RequestSender.getUserInfo().getUserId();
				}
				
				// The parameters are appended directly after the resource string, with no
				// separator added here.
				sb.append(adapter.context.getResources().getString(StringRes.feedback_url));
				sb.append("platform=gphone")
				.append("&appver=")
				.append("G010.00.01.1.00")
				.append("&username=")
				.append(username)
				.append("&userid=")
				.append(userid);
				FeedbackLauncher.getInstance().open(adapter.context, sb.toString(), username);
				break;
				
		}
			
	}
};

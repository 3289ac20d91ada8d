/*
 * Handler for the page that reacts only to message code 7. It passes a TableResponse payload to
 * the page's handleResult. Other codes, and code 7 with any other payload type, are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.TransactionLSWeiTuoPage;

public class LsPageHandler extends Handler {
	final TransactionLSWeiTuoPage page;

	public LsPageHandler(TransactionLSWeiTuoPage page){
		this.page = page;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what)
        {
            case 7:
            	if (msg.obj instanceof TableResponse){
            		TransactionLSWeiTuoPage.handleResult(page, (TableResponse) msg.obj);
            	}
            	
            break;
            
            default:
            break;
		}
	}

}

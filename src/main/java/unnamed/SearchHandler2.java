/*
 * Runs adapter UI work posted by runQueryOnBackgroundThread, promptAddStock and refresh on the
 * handler's looper thread. Code 1 shows the function menu, codes 2 and 4 show their String payload
 * as a toast when messagesEnabled is set, and code 5 refreshes the list. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class SearchHandler2 extends Handler {


	final StockSearchAdapter adapter;
	
	
	SearchHandler2(StockSearchAdapter reference) {
		adapter = reference;
	}

	@Override
	public void handleMessage(Message message) {
		switch(message.what) {
		
		case 1:
			adapter.showFunctionMenu();
			break;
			
		case 2:
			if(adapter.messagesEnabled) {
				adapter.showToast(
						(message.obj instanceof String)?(String)message.obj:null);
			}
			break;
		
		case 4:
			if(adapter.messagesEnabled) {
				adapter.showToast(
						(message.obj instanceof String)?(String)message.obj:null);
			}
			break;
			
		case 5:
			adapter.notifyDataSetChanged();
			break;
			
		default:
			break;
 		
		}
	}
}

/*
 * Handler that forwards message what 0 to the news component's onStatusChanged, with arg1 as the
 * new status. All other what values are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.ui.component.NewsBase;

public class NewsBaseHandler extends Handler {

   public NewsBaseHandler (NewsBase newsBase) {
      this.newsBase = newsBase;
   }

   @Override
   public void handleMessage(Message msg) {
      switch (msg.what) {
         case 0:
         {
            int newStatus = msg.arg1;
            newsBase.onStatusChanged(newStatus);
         }
            break;
      }
   }

   final NewsBase newsBase;
}

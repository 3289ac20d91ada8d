/*
 * Applies messages to a GGPriceHeadLine on the handler's thread: code 1 refreshes it, 2 clears its
 * logo image, and 3 shows the Bitmap carried in obj. LogoLoadTask sends 2 and then 3 from a
 * worker.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.evtanix.ui.component.GGPriceHeadLine;

public class HeadLineHandler extends Handler {
	
	public HeadLineHandler(GGPriceHeadLine ggPriceHeadLine) {
		this.headLine = ggPriceHeadLine;
	}
	
	public void handleMessage(Message msg) {		
		switch(msg.what) {			
			case 1: {
				GGPriceHeadLine.refresh(headLine);
				break;
			}	
			case 2: {
				Bitmap empty = null;
				GGPriceHeadLine.getLogoView(headLine).setImageBitmap(empty);
				break;
			}
			case 3: {
				// A code 3 message whose obj is not a Bitmap is dropped; codes other than 1 to 3
				// match no case and do nothing.
				if (msg.obj instanceof Bitmap) {
					Bitmap logoBitmap = (Bitmap)msg.obj;
					GGPriceHeadLine.getLogoView(headLine).setImageBitmap(logoBitmap);
				}
				break;
			}
		}
	}

	final GGPriceHeadLine headLine;
	
}

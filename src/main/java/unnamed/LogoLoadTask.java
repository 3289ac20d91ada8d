/*
 * Loads one stock logo for a GGPriceHeadLine off the main thread. It first posts code 2 to clear
 * the shown logo, then reads "<stockCode>.png" from the LogoManager2 cache or downloads it, and
 * posts code 3 with the bitmap. Each post goes through the headline's handler and is skipped while
 * that handler is null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.evtanix.ui.component.GGPriceHeadLine;

public class LogoLoadTask implements Runnable {
	final GGPriceHeadLine headLine;
	private final String stockCode;
	
	public LogoLoadTask(GGPriceHeadLine headLine, String stockCode) {
		this.headLine = headLine;
		this.stockCode = stockCode;
	}
	
	public void run() {
		// A fresh Message is built for each send, since a message handed to sendMessage belongs to
		// the queue until it is handled.
		Message msg = new Message();
		msg.what = 2;
		// 清除当前的图片
		if (GGPriceHeadLine.getMessageHandler(headLine) != null)
			GGPriceHeadLine.getMessageHandler(headLine).sendMessage(msg);

		// The name with its ".png" suffix is the key for both the cache lookup and the download
		// URL.
		String fileName = stockCode + ".png";
		LogoManager2 logoManager = LogoManager2.getInstance();
		Bitmap logoBitmap = null;
		Log.e("GGPriceHeadLine", "====fileName="+fileName+",hasLogo="+logoManager.hasLogo(fileName));

		if (logoManager.hasLogo(fileName)) {
			logoBitmap = logoManager.loadFromCache(fileName);
		}
		else {
			logoBitmap = logoManager.downloadLogo(fileName);
		}

		// When the bitmap is null nothing is posted, so the logo stays cleared.
		if ((logoBitmap != null) && (GGPriceHeadLine.getMessageHandler(headLine) != null)) {
			Message bitmapMsg = new Message();
			bitmapMsg.what = 3;
			bitmapMsg.obj = logoBitmap;
			GGPriceHeadLine.getMessageHandler(headLine).sendMessage(bitmapMsg);
		}
	}
}

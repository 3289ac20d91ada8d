/*
 * Re-downloads one logo on a background thread so that downloadLogo writes a fresh cache copy,
 * then recycles the returned bitmap; only the saving side effect remains.
 */
package unnamed;

import android.graphics.Bitmap;

class LogoCacheUpdateThread extends Thread {
	final LogoManager2 manager;
	private final String stockCode;
	
	LogoCacheUpdateThread(LogoManager2 manager, String stockCode) {
		this.manager = manager;
		this.stockCode = stockCode;
	}
	
	public void run() {
		Bitmap b = manager.downloadLogo(stockCode);
		if (b != null) {
			b.recycle();
		}
	}
}

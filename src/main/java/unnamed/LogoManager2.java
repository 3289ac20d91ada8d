/*
 * Caches stock logos through AppGateway storage keyed "LOGO_" plus the name, and fetches missing
 * ones over HTTP. The single instance is created lazily, and its first getInstance call fixes the
 * base URL and expiry from demo mode and settings. loadFromCache returns the stored bitmap and
 * starts a background re-download when the entry is expired; downloadLogo fetches, saves and
 * returns a fresh bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.util.Log;

import com.evtanix.ui.component.GGPriceHeadLine;

import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class LogoManager2 {
	private static LogoManager2 instance = null;
	private static String baseUrl = "http://logo.example/logo/";
	/**
	 * Default expiry of three days: 3*24*60*60*1000 = 259,200,000 ms; the l suffix makes the
	 * product a long.
	 */
	private static long expiryMillis = 3 * 24 * 60 * 60 * 1000l;
	
	private LogoManager2() {
	}
	
	public static LogoManager2 getInstance() {
		if (instance == null) {
			instance = new LogoManager2();
			
			// The base URL and expiry are read only while instance is still null, so later setting
			// changes are not picked up.
			if (GGPriceHeadLine.isDemoMode()) {
				baseUrl = "http://203.0.113.64/logo/";
			}
			else {
				String stockLogo = AppGateway.getSetting("stock_logo_url");
				if (stockLogo != null) {
					baseUrl = stockLogo;
				}
			}
			
			String expiration = AppGateway.getSetting("stock_logo_expiration");			
			// A missing or non-numeric expiration leaves days at 0 and keeps the default; only 1
			// to 364 days is accepted, so "7" gives 604,800,000 ms.
			int days = 0;
			try {
				days = Integer.parseInt(expiration);
			}
			catch (Exception exp) {				
			}
			if (0 < days && days < 365) {
				expiryMillis = days * 24 * 60 * 60 * 1000l;
			}
		}
		return instance;
	}

	public void saveLogo(Bitmap logo, String stockCode) {
		if (logo == null) {
			return;
		}
		if (stockCode == null) {
			return;
		}
		// Writes only while the int stored under the plain key "LOGO_" is below 1000; otherwise
		// the logo is not saved.
		int logoCount = AppGateway.getInt("LOGO_");
		if (logoCount < 1000) {
			OutputStream os = AppGateway.createOutputStream("LOGO_" + stockCode);
			if (os != null) {
				logo.compress(Bitmap.CompressFormat.PNG, 100, os);
				try {
					os.close();
				}
				catch (Exception exp) {					
				}
			}
		}
	}
	
	public boolean isLogoExpired(String stockCode) {
		long lastSavedTime = AppGateway.getLong("LOGO_" + stockCode);
		// A timestamp of 0 means no save time is known, which counts as not expired.
		if (lastSavedTime == 0)
			return false;
		long current = System.currentTimeMillis();
		// Expired once the save is older than expiryMillis; with 3 days, a logo saved 4 days ago
		// gives current - expiry greater than the save time.
		if ((current - expiryMillis) > lastSavedTime)
			return true;
		return false;
	}
	
	public boolean hasLogo(String stockCode) {
		int logoCount = AppGateway.getInt("LOGO_" + stockCode);
		if (logoCount > 0)
			return true;
		return false;
	}
	
	public void updateCacheFile(String stockCode) {
		Log.d("StockLogoManager", "updateCacheFile " + stockCode);
		LogoCacheUpdateThread updateThread = new LogoCacheUpdateThread(this, stockCode);
		updateThread.start();
	}
	
	/**
	 * Returns the cached bitmap even when expired and only schedules a refresh; null comes back if
	 * no stream exists or decoding fails.
	 */
	public Bitmap loadFromCache(String stockCode) {
		Log.d("StockLogoManager", "loadStockLogoFromCache " + stockCode);
		
		Bitmap b = null;
		InputStream is = AppGateway.readStream("LOGO_" + stockCode);
		if (is != null) {
			b = BitmapFactory.decodeStream(is);
			try {
				is.close();
			}
			catch (Exception exp) {				
			}
		}
		
		if (isLogoExpired(stockCode)) {
			updateCacheFile(stockCode);
		}
		
		return b;
	}
	
	public Bitmap downloadLogo(String stockCode) {
		Bitmap b = null;
		
		AndroidHttpClient client = AndroidHttpClient.newInstance("Android123");
		HttpGet getRequest = new HttpGet(baseUrl + stockCode);
		
		Log.d("StockLogoManager", "downloadBitmapByHttp===>begin download image "
				+ getRequest.getURI() + ", fileName=" + stockCode);

		try {
			HttpResponse response = client.execute(getRequest);
			int statusCode = response.getStatusLine().getStatusCode();
			// Any status other than 200 is logged and yields null; the outer finally still closes
			// the client.
			if (statusCode != HttpStatus.SC_OK) { 
				Log.e("StockLogoManager", "Error " + statusCode + " while retrieving bitmap from " + baseUrl + stockCode); 
				return b;
			}
			
			HttpEntity entity = response.getEntity();
			if (entity != null) { 
				InputStream inputStream = null;
				Bitmap logo;
				try {
					inputStream = entity.getContent(); 
					logo = BitmapFactory.decodeStream(inputStream);
					
					// Saves before returning; saveLogo ignores a null decode result.
					saveLogo(logo, stockCode);
				} 
				finally {
					if (inputStream != null) {
						inputStream.close();  
					}
					entity.consumeContent();
				}
				return logo;
			}
		}
		catch (Exception e) {
			// Any failure aborts the request and falls through to return null.
			getRequest.abort();
		} 
		finally {
			if (client != null) {
				client.close();
			}
		}
		
		return b;
	}
}

/*
 * Runs one update-check download on the executor owned by StockSyncManager. It sends a GET to the
 * URL from the app's resources with the configured user agent, an optional proxy and a 10-second
 * connect timeout. On status 200 it stores the Last-Modified header in preferences and copies the
 * body into gphoneappversion.txt. In every case, the finally block asks the update manager whether
 * it can upgrade and hands it to DialogController. It then either shuts the executor down or
 * schedules a fresh task after retryIntervalSeconds.
 */
package unnamed;

import android.content.Context;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpProtocolParams;

class SyncDownloadTask implements Runnable {
    final StockSyncManager owner;
    
    SyncDownloadTask(StockSyncManager owner){
    	super();
        this.owner = owner;
    }

    @Override
    public void run(){
        InputStream content = null;
        // Counts the attempt before any network work, so failed attempts also move toward the
        // limit of 4.
        owner.attemptCount++;
        
        Context context = RequestSender.getWindow().getActivity();
        
        try{
        	String accessHeader = context.getResources().getString(R.string.update_check_url);
        	
        	StringBuffer stringBuffer = new StringBuffer(accessHeader);
        	HttpGet httpGet = new HttpGet(stringBuffer.toString());

        	DefaultHttpClient httpClient = new DefaultHttpClient();
        	HttpProtocolParams.setUserAgent(httpClient.getParams(), context.getResources().getString(R.string.user_agent));
        	
            if(RequestSender.useProxy()){
            	String hostName = System.getProperty("http.proxyHost");
                if(hostName != null){
                	// Only the proxy host comes from system properties; the port is always 80.
                	HttpHost httpHost = new HttpHost(hostName, 80);
                    httpClient.getParams().setParameter("http.route.default-proxy", httpHost);
                }
            }
            // Reuses the Last-Modified value stored by an earlier 200 response, setting it as a
            // client parameter under the If-Modified-Since name.
            String lastModifiedSince = SharedPrefsUtil.getString(context,"_sp_syn_time_after_auth_success", "syn_auto_update");
            if(lastModifiedSince != null){
            	httpClient.getParams().setParameter("If-Modified-Since", lastModifiedSince);
                Logger2.debug("TEST", "lastModifySince"+lastModifiedSince);
            }
            
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
            
            HttpResponse httpResponse = httpClient.execute(httpGet);
            Logger2.debug("TEST", "httpclient.execute(httpget)  times"+owner.attemptCount);
            
            int responseStatusCode = httpResponse.getStatusLine().getStatusCode();
            Logger2.debug("TEST", "responseCode"+responseStatusCode);
            
            //判断是否要下载新的连接
            if(responseStatusCode != 200){
            	// Any status other than 200 skips the download; the finally block still runs and
            	// decides whether to retry.
            	return;
            }
            
            content = null;
            if(responseStatusCode == 200){
            	content = httpResponse.getEntity().getContent();
            }
            
            String lastModifyMark = null;
            try{
            	// A missing header makes getFirstHeader yield null, and the catch turns the
            	// resulting exception into a null mark, so nothing is stored.
            	lastModifyMark = httpResponse.getFirstHeader("Last-Modified").getValue();
            }catch (Exception e){
                lastModifyMark = null;
            }
            
            if(lastModifyMark != null){
            	SharedPrefsUtil.putString(context,"_sp_syn_time_after_auth_success", "syn_auto_update", lastModifyMark);
            }
            if(content != null){
            	// Copies the body in 1024-byte chunks until read returns -1; the inner finally
            	// closes the file even if a write fails.
            	OutputStream fileOutputStream = FileStreamUtil.openOutputStream(context, "gphoneappversion.txt");
            	try{
            	byte[] buffer = new byte[1024];
            	while (true){
            		int read = content.read(buffer);
            		if (-1 == read)
	                    break;
	                fileOutputStream.write(buffer, 0, read);
	            }
            	fileOutputStream.flush();
            	}finally{
            		fileOutputStream.close();
            	}
            }
            if (content != null)
                content.close();
        }
        catch (MalformedURLException e){
        	// Every failure falls through to the finally block, which counts it toward the retry
        	// limit.
        	e.printStackTrace();
        }
        catch (UnknownHostException e){
        }
        catch (IOException e){
        	e.printStackTrace();
        }
        catch (Exception e2){
        	e2.printStackTrace();
        }
        finally{
        	// verify apk's version && set new task
            boolean updated = false;
            if(this.owner.requestBuilder.canUpgrade()){
                this.owner.requestBuilder.checkUpgrade();
                updated = true;
                Logger2.debug("TEST", (new StringBuilder("isUPdateSuccess = ")).append(updated).toString());
            }
            DialogController.getInstance().setCallback(this.owner.requestBuilder);
            
            // Example: with attemptCount starting at 0 and no upgrade available, attempts 1 to 3
            // each reschedule after 15 seconds, and attempt 4 shuts the executor down.
            if(updated || this.owner.attemptCount >= 4){
            	try{
                	this.owner.executor.shutdownNow();
                }catch (Exception e){
                    e.printStackTrace();
                }
            	// Set to null so that the next onHide creates a new executor.
            	this.owner.executor = null;
            } else if(this.owner.executor != null)
            	this.owner.executor.schedule(new SyncDownloadTask(owner), owner.retryIntervalSeconds, owner.retryTimeUnit);
        }
    }
}

package unnamed;

import com.evtanix.app.AndroidAppFrame;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;

public class NetOperationManager implements Callback, SessionListener, UserSessionListener{

	AndroidAppFrame appFrame;
	
	private Timer timer;
	private boolean syncStarted = false;
	
	public NetOperationManager(AndroidAppFrame frame){
		appFrame = frame;
		PushMessageManager.getInstance().setListener(this);
		timer = new Timer();
	}

	@Override
	public void onComplete() {
		Logger2.info("AppNetOperationManager", "onAuthSuccess()");
		submitCookieLogin();
		onConnectToServer2();
        onSyncReady();
	}
    private void onSyncReady() {
    	
    }
    private void onConnectToServer2(){
		Logger2.info("AppNetOperationManager", "onConnectToServer()");
		appFrame.getAppContext().sendRefresh();
		timer.schedule(new SelfListSyncTask(this), 1000);
		if(!syncStarted){
			syncStarted = true;
			timer.schedule(new StockListSyncTask(this), 1000);
		}
	}
	public void submitCookieLogin(){
		StringBuffer cookieUrl = new StringBuffer(128);
		cookieUrl.append("http://www.cookie-host.example/docookie.php?");
		UserInfo userInfo = AppGateway.getSession();
		String uname = userInfo.getUserName();
		if(uname != null && !"".equals(uname)){
			String temp = "";
			try {
				temp = URLEncoder.encode(uname,"GBK");
			} catch (UnsupportedEncodingException e) {
			}
			cookieUrl.append("uname").append("=").append(temp).append("&");
		}
		String pass = userInfo.getPassword();
		if(pass != null && !"".equals(pass)){
			String temp = "";
			try {
				temp = URLEncoder.encode(pass,"GBK");
			} catch (UnsupportedEncodingException e) {
			}
			cookieUrl.append("passwd").append("=").append(temp).append("&");
		}
		String signValid = userInfo.getSignValid();
		if(signValid != null && !"".equals(signValid)){
			cookieUrl.append("signvalid").append("=").append(signValid).append("&");
		}
		String sid = userInfo.getSid();
		if(sid != null && !"".equals(sid)){
			cookieUrl.append("sid").append("=").append(sid);
		}
		String url = cookieUrl.toString();
		appFrame.getAppContext().sendCookieUrl(url);
	}

	@Override
	public void onNameChanged(String oldName, String newName) {
		submitCookieLogin();
	}

	@Override
	public void onSidChanged(String oldSid, String newSid) {
	}

	@Override
	public String getUserLicense() {
		return null;
	}

	@Override
	public boolean isMultiable() {
		return false;
	}
}

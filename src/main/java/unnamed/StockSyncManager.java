/*
 * Ties stock-list syncing and the web login to the app's visibility and the user session. When
 * shown, it refreshes the communication manager, builds a login query string from the current
 * user's credentials and loads it in the window. It then reads the last stored sync time and may
 * queue a SyncTimerTask on a Timer. When hidden, it reloads cached requests and accounts and
 * queues a SyncDownloadTask on a lazily created single-thread scheduled executor. stopTimer
 * cancels the timer and detaches the listener from the user info.
 */
package unnamed;

import android.app.Activity;

import com.evtanix.duliweituo.plat.android.CommunicationService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StockSyncManager implements UserSessionListener, VisibilityListener {
	ScheduledExecutorService executor = null;
	long retryIntervalSeconds = 15;
	TimeUnit retryTimeUnit = TimeUnit.SECONDS;
	int attemptCount = 0;

	private boolean nameChanged = false;

	UpdateManager requestBuilder = new UpdateManager();

	AppFrame frame;
	private Timer timer;

	public StockSyncManager(AppFrame frame) {
		this.frame = frame;
		timer = new Timer();
	}

	private void scheduleTimerTask(long latestTime, long currentTime) {
		// The delay of 90000 ms means the task runs 90 seconds after the check, and it receives
		// both timestamps.
		timer.schedule(new SyncTimerTask(this,latestTime,currentTime),
				90000L);
	}

	final int daysBetween(long latestTime, long currentTime) {
		// Integer division truncates, so a 36-hour gap (129,600,000 ms) gives 1 day.
		return (int) ((currentTime - latestTime) / 1000 / 60 / 60 / 24);
	}

	/**
	 * Returns false only when both times fall on the same day, each at or after 9:30.
	 */
	private boolean isSameSyncWindow(long currentTime, long latestTime) {
		boolean flag = true;

		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTimeInMillis(currentTime);
		c2.setTimeInMillis(latestTime);

		// Only DAY_OF_YEAR is compared. For example, 10:00 and 14:15 on the same day give false,
		// while 9:00 and 10:00 give true because one time is before 9:30.
		if (c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)) {
			int hourOfDay = c1.get(Calendar.HOUR_OF_DAY);
			int minute = c1.get(Calendar.MINUTE);
			int latestHourOfDay = c2.get(Calendar.HOUR_OF_DAY);
			int latestMinute = c2.get(Calendar.MINUTE);
			if ((hourOfDay > 9 || hourOfDay == 9 && minute >= 30)
					&& (latestHourOfDay > 9 || latestHourOfDay == 9 && latestMinute >= 30)) {
				flag = false;
			}
		}

		return flag;
	}

	private void scheduleSyncIfDue() {
		Activity activity = RequestSender.getWindow().getActivity();
		long currentTime = System.currentTimeMillis();
		// This is the time of the last stored sync, read from shared preferences.
		long latestTime = SharedPrefsUtil.getLong(activity,
				"_sp_syn_time_after_auth_success", "syn_stocklist");

		boolean flag = true;

		// If the clock is earlier than the stored time, the sync is skipped.
		if (currentTime - latestTime < 0L) {
			flag = false;
		}

		// A stored time of zero or less skips the window check, so the flag stays true and a sync
		// is scheduled.
		if (flag && latestTime > 0L) {
			flag = isSameSyncWindow(currentTime, latestTime);
		}

		if (flag) {
			scheduleTimerTask(latestTime, currentTime);
		}
	}

	public void registerListener() {
		UserInfo userInfo = RequestSender.getUserInfo();
		if (userInfo != null) {
			userInfo.addListener(this);
		}
	}

	public void unregisterListener() {
		UserInfo userInfo = RequestSender.getUserInfo();
		if (userInfo != null) {
			userInfo.removeListener(this);
		}
	}

	public void buildAuthUrl() {
		String account = null;
		String password = null;
		StringBuffer stringBuffer = new StringBuffer(
				"http://www.stockportal.example/docookie.php?");
		UserInfo userInfo = RequestSender.getUserInfo();
		if (userInfo == null) {
			return;
		}
		
		// The config value chooses which pair of user-info fields acts as the credentials. Any
		// value other than the two handled here leaves both null, so the method returns early.
		int keyAuth = RequestSender.getConfig().getInt(
				"double_authentication", 0);
		
		if (keyAuth == 0) {
			account = userInfo.getUserName();
			password = userInfo.getPassword();
		} else if (keyAuth == 0x2710) {
			account = userInfo.getLocation();
			password = userInfo.getLoginTime();
		}

		if (account == null || password == null) {
			return;
		}

		String signValid = userInfo.getSignValid();
		String sid = userInfo.getSid();

		if (account != null && !"".equals(account)) {
			String username = "";
			try {
				// If GBK is unsupported, the parameter is still appended, but with an empty value.
				username = URLEncoder.encode(account,"GBK");
			} catch (UnsupportedEncodingException unsupportedencodingexception) {
			}
			stringBuffer.append("uname").append("=")
					.append(username).append("&");
		}
		if (password != null && !"".equals(password)) {
			String passwd = "";
			try {
				passwd = URLEncoder.encode(password,"GBK");
			} catch (UnsupportedEncodingException unsupportedencodingexception) {
			}
			stringBuffer.append("passwd").append("=")
					.append(passwd).append("&");
		}
		if (signValid != null && !"".equals(signValid)) {
			// signvalid and sid are appended without URL encoding. Because sid has no trailing
			// "&", the URL ends in "&" whenever sid is absent.
			stringBuffer.append("signvalid").append("=")
					.append(signValid).append("&");
		}
		if (sid != null && !"".equals(sid)) {
			stringBuffer.append("sid").append("=")
					.append(sid);
		}
		
		String url = stringBuffer.toString();
		AppWindow window = RequestSender.getWindow();
		if(window != null){
			window.loadAuthUrl(url);
		}
	}
	
	public void stopTimer(){
		// Timer.cancel discards any task still scheduled. Nulling the field makes a repeated
		// stopTimer call skip the cancel.
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		unregisterListener();
	}

	@Override
	public void onShow() {

		// The manager is refreshed before the login URL is loaded and before the sync check runs.
		CommunicationService.getInstance().getManager().refresh();
		// get new auth url
		buildAuthUrl();

		scheduleSyncIfDue();
	}

	@Override
	public void onHide() {
		Activity activity = RequestSender.getWindow().getActivity();

		RequestCache.getInstance(activity).load();

		WeituoYybManager.getInstance(activity).loadAccounts();

		// The executor is created once and reused on every later hide. A delay of 0 runs the
		// download as soon as the executor thread is free.
		if (executor == null) {
			executor = Executors.newSingleThreadScheduledExecutor();
		}

		executor.schedule(new SyncDownloadTask(this),
				0, retryTimeUnit);
	}

	@Override
	public String getUserLicense() {
		return "AppNetOperationManager";
	}

	@Override
	public boolean isMultiable() {
		return false;
	}

	@Override
	public void onNameChanged(String oldName, String newName) {
		// The flag becomes true only when both names are non-null and differ.
		if (oldName == null || newName == null || oldName.equals(newName)) {
			nameChanged = false;
			return;
		}
		nameChanged = true;
	}

	@Override
	public void onSidChanged(String string, String string1) {
		// Do nothing
	}
}

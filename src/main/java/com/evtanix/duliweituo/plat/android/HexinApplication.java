/*
 * Holds state shared across activities (selection client, current stock, session, transitioning
 * flag) and runs the idle-quit logic. restartQuitTimer arms a Timer for a configured number of
 * minutes, and flushQuitPending cancels it, first messaging the current frame when a quit is
 * pending.
 */
package com.evtanix.duliweituo.plat.android;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import com.evtanix.duliweituo.app.QuitWeiTuoReceiver;

import java.util.Timer;

import unnamed.NamedValue;
import unnamed.ValueMessage;
import unnamed.RequestSender;
import unnamed.SelectionState;
import unnamed.SelectionState2;
import unnamed.SharedPrefsUtil;
import unnamed.SingleItem;
import unnamed.StartupTask;
import unnamed.AppWindow;

public class HexinApplication extends Application {
	/**
	 * Set in onCreate.
	 */
	public static HexinApplication instance = null;
	
	private SelectionState2 client = null;// 自选股界面状态
	private NamedValue currentStock = null;// 当前股
	private long startTime = 0L;
	private long stopTime = 0L;
	private Timer quitTimer = null;
	private boolean quitPending = false;
	private SingleItem session = null;
	private int lastAlarmMinutes = -1;
	private AlarmManager alarmManager = null;
	
	private boolean transitioning = false;

	public HexinApplication() {
	}

	public static Timer getQuitTimer(HexinApplication appObj) {
		return appObj.quitTimer;
	}

	public static void setQuitTimer(HexinApplication appObj, Timer timer) {
		appObj.quitTimer = timer;
	}

	public static void setQuitPending(HexinApplication appObj, boolean pending) {
		appObj.quitPending = pending;
	}

	private void cancelQuitTimer() {
		if (quitTimer != null) {
			quitTimer.cancel();
			quitTimer = null;
		}
	}

	/**
	 * A positive value sets an RTC_WAKEUP (type 0) alarm at now plus minutes*60000 ms, so 5 gives
	 * 300000 ms. Because the PendingIntent always uses request code 0, a new set replaces the
	 * earlier alarm. A value of 0 or less cancels only after an earlier positive call.
	 */
	public void scheduleQuitAlarm(int minutes) {
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
				new Intent(this, QuitWeiTuoReceiver.class), 0);
		if (minutes > 0) {
			alarmManager = (AlarmManager) getSystemService("alarm");
			alarmManager.set(0, System.currentTimeMillis() + 60000 * minutes,
					pendingIntent);
		} else if (alarmManager != null) {
			alarmManager.cancel(pendingIntent);
			alarmManager = null;
		}
	}

	public void setCurrentStock(NamedValue namedvalue) {
		currentStock = namedvalue;
	}

	public void setSession(SingleItem sessionItem) {
		session = sessionItem;
	}

	public void setClient(SelectionState2 selectionState) {
		client = selectionState;
	}
	
	
	public void setTransitioning(boolean transitioning) {
		this.transitioning = transitioning;
	}

	public boolean isTransitioning() {
		return transitioning;
	}

	public SelectionState2 getClient() {
		return client;
	}

	public SingleItem getSession() {
		return session;
	}

	public NamedValue getCurrentStock() {
		return currentStock;
	}

	/**
	 * Clears quitPending and, only when selection state says shouldQuit, replaces any timer. A
	 * setting of 10 gives 600000 ms; -1, the default when unset, leaves the new timer unscheduled.
	 */
	public void restartQuitTimer() {
		quitPending = false;
		SelectionState selectionstate = RequestSender.getSelectionState();
		if (selectionstate != null && selectionstate.shouldQuit()) {
			cancelQuitTimer();
			quitTimer = new Timer();
			int minutes = SharedPrefsUtil.getInt(getApplicationContext(),// 默认的是-1，使用取自配置的分钟
					"_sp_quitweituo_timeout", "quitweituo_timeout", -1);

			if (minutes == -1)
				return;
			quitTimer.schedule(new StartupTask(this), minutes * 60 * 1000);
		}
	}

	public void flushQuitPending() {
		if (quitPending) {
			 AppWindow appsession =
			 RequestSender.getAppSession();
			if (appsession != null) {
				int j = Integer.valueOf(appsession.getFrame().getFrameId());
				// Only frames 2601–2615 and 2617–2699 receive message 2602; 2616 is excluded.
				if ((j >= 2601 && j <= 2615) || (j >= 2617 && j <= 2699))
					appsession.sendMessage(
							new ValueMessage(0, 2602))
							;
			}
			quitPending = false;
		}
		// Runs whether or not a quit was pending.
		cancelQuitTimer();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}

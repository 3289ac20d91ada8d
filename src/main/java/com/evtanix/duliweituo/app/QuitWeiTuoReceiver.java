/*
 * Watches screen-off and screen-on broadcasts. Screen-off restarts the application's quit timer
 * and screen-on flushes any pending quit. A null intent, null action or missing app window makes
 * it do nothing.
 */
package com.evtanix.duliweituo.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtanix.duliweituo.plat.android.HexinApplication;

import unnamed.AppWindow;
import unnamed.RequestSender;

public class QuitWeiTuoReceiver extends BroadcastReceiver {
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			AppWindow appWindow = RequestSender.getAppWindow();
			if (appWindow != null) {
				if (action != null) {
					if (action.equals("android.intent.action.SCREEN_OFF")) {
						// The application object is reached through the app window's context, so
						// this only works while RequestSender has a window.
						HexinApplication application = (HexinApplication) appWindow
								.getContext().getApplicationContext();
						application.restartQuitTimer();
					} else if (action.equals("android.intent.action.SCREEN_ON")) {
						HexinApplication application = (HexinApplication) appWindow
								.getContext().getApplicationContext();
						application.flushQuitPending();
					}
				}
			}
		}
	}
}

package com.evtanix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger2;

public class AndroidAppFrame$WifiStateReceiver extends BroadcastReceiver {
	AndroidAppFrame frame;
 	/**
 	 * frame must be assigned before registration; otherwise this throws a NullPointerException.
 	 */
 	public void onReceive(Context context, Intent intent) {
		 Logger2.log("AndroidAppFrame", "WifiStateReceiver.onReceive()");
		 frame.onWifiStateChange();
	}
}

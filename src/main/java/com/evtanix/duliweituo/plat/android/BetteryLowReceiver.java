/*
 * On a battery-low broadcast, reads the "isautomatic" flag from the private electric_setting.dat
 * preferences and logs it. If the flag is true, it calls RequestSender.exit. Other actions are
 * ignored.
 */
package com.evtanix.duliweituo.plat.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import unnamed.Logger2;
import unnamed.RequestSender;

public class BetteryLowReceiver extends BroadcastReceiver {
	private static String automaticKey;

	static {
		automaticKey = "isautomatic";
	}

	public BetteryLowReceiver() {
		super();
	}

	public void onReceive(Context context, Intent intent) {
		if ("android.intent.action.BATTERY_LOW".equals(intent.getAction())) {
			SharedPreferences automaticAlert = context.getSharedPreferences(
					"electric_setting.dat", Context.MODE_PRIVATE);
			if (automaticAlert != null) {
				// Defaults to true, so the exit happens unless the preference has been stored as
				// false.
				boolean isAutomatic = automaticAlert.getBoolean(
						BetteryLowReceiver.automaticKey, true);
				if (isAutomatic) {
					Logger2.info("dianliang", "true");
				} else {
					Logger2.info("dianliang", "false");
				}

				if (isAutomatic) {
					Logger2.info("dianliang", "jinrusdidianliangkongzhi");
					RequestSender.exit();
				}
			}
		}
	}
}

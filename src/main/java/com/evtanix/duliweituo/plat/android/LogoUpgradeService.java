package com.evtanix.duliweituo.plat.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in: AppFrame.exitApp starts it to upgrade the splash logos (the logos table of
 * EQLogosProvider), but where new logos come from is not in the tree, so it stops at once.
 */
public class LogoUpgradeService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// stopSelf(startId) stops only if no later start came in, and NOT_STICKY keeps the system
		// from recreating the service after a kill.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

package com.evtanix.duliweituo.middleware.session;

import android.net.NetworkInfo;

/**
 * Turns the network type seen by the connectivity receiver (0 none, 1 wifi, 2 mobile) into the
 * type the manager works with: a network that is not connected counts as none.
 */
public class NetworkResolver {
	public int resolve(int networkType, NetworkInfo info) {
		// No info, or a network that is not connected, counts as none (0), whatever type the
		// receiver reported.
		if (info == null || !info.isConnected())
			return 0;
		return networkType;
	}
}

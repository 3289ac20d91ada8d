/*
 * Reacts to connectivity broadcasts. While CommunicationService runs, the first broadcast this
 * instance gets only sets firstConnected. Later ones classify the active network as wifi, mobile
 * or unknown, let the service resolve the type, then set the notify flag or the link type, and log
 * a timestamped line. With no service running, it starts one unless the open_push preference is
 * stored as false.
 */
package com.evtanix.duliweituo.plat.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;

import unnamed.Logger2;

public class ConnectionChangeReceiver extends BroadcastReceiver {
	private String networkTypeName = "invalid";
	/**
	 * Per instance; the service makes a new receiver in each onCreate, so each one skips its first
	 * broadcast.
	 */
	private boolean firstConnected = false;
	/**
	 * Kept between broadcasts. When no network is active, the value left from the previous
	 * broadcast (or -1 if there was none) is what goes to setLinkType.
	 */
	private int networkType = -1;

	public void onReceive(Context context, Intent intent) {
		Logger2.info(
				"ConnectionChangeReceiver",
				"onReceive ConnectionChangeReceiver, ConnectionChangeReceiver is "
						+ this);
		CommunicationService service = CommunicationService.getInstance();

		if (null != service) {
			if (!firstConnected) {
				Logger2.debug("ConnectionChangeReceiver",
						"isFirstConnected == true");
				firstConnected = true;
			} else {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService("connectivity");

				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy年MM月dd日   HH:mm:ss     ");
				java.util.Date curDate = new java.util.Date(
						System.currentTimeMillis());

				StringBuffer buffer = new StringBuffer();
				buffer.append("Connection Disconnect at ")
						.append(formatter.format(curDate)).append("\n")
						.append("networkType=");

				// A missing ConnectivityManager is treated as no network: type 0 goes to
				// setNotifyFlag.
				if (connectivityManager == null) {
					// 手机获取不到网络信息时，也认为没有网络
					networkType = 0;
					service.setNotifyFlag(networkType);
					buffer.append("unknown:cm is null");

				} else {
					// 获取当前激活的网络连接信息
					NetworkInfo activeNetInfoHdl = connectivityManager
							.getActiveNetworkInfo();

					if (activeNetInfoHdl != null) {

						// 获取当前激活的网络的类型名称
						networkTypeName = activeNetInfoHdl.getTypeName();

						// wifi (any case) gives 1, a name containing "mobile" (any case) gives 2,
						// anything else gives 0; for example, "MOBILE" gives 2.
						if (networkTypeName != null
								&& networkTypeName.equalsIgnoreCase("wifi")) {
							networkType = 1;
							buffer.append(networkTypeName);
						} else if (networkTypeName != null
								&& networkTypeName.toLowerCase().indexOf(
										"mobile") >= 0) {
							networkType = 2;
							buffer.append(networkTypeName);
						} else {
							networkType = 0;
							buffer.append("unknown: activeinfo is not null");
						}

						// The resolver may replace the guess, and the resolved value is both
						// stored and used; the notify flag is set only when the network reports
						// itself connected.
						networkType = service.resolveNetworkType(
								networkType, activeNetInfoHdl);

						if (activeNetInfoHdl.isConnected()) {
							service.setNotifyFlag(networkType);
						}
					}

					else {
						service.setLinkType(networkType);
						buffer.append("activeinfo is null");
					}
				}

				Logger2.debug("ConnectionChangeReceiver", ""
						+ buffer.toString());

			}
		} else {
			// With no running service, the push setting defaults to true, so the service is
			// started unless open_push was stored as false.
			SharedPreferences ps = context.getSharedPreferences("push_setting.dat",
					Context.MODE_PRIVATE);
			boolean opened = true;
			if (ps != null) {
				opened = ps.getBoolean("open_push", true);
			}

			if (opened) {
				Intent i = new Intent(context, CommunicationService.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startService(i);
			}
		}
	}
}

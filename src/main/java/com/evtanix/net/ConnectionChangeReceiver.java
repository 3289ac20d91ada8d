/*
 * Reacts to connectivity broadcasts by classifying the active network and telling the running
 * CommunicationService when to drop its connection and when to reselect a server. One receiver
 * instance keeps state across broadcasts: the last type code and whether a loss was seen. A loss
 * (no active network) while the service reports a positive connection state calls setTimeout with
 * the last type code and sets wasDisconnected. Later connected broadcasts then call selectServer
 * with the new type code.
 */
package com.evtanix.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtanix.app.AndroidAppFrame;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.Logger2;
import unnamed.ViewOptions;

public class ConnectionChangeReceiver extends BroadcastReceiver {
	private static final String TAG = "ConnectionChangeReceiver";
	/**
	 * Stays true once set, since no code in this class resets it.
	 */
	private boolean wasDisconnected = false;
	private String networkTypeName = "invalid";
	/**
	 * Stays -1 until a broadcast arrives with an active network, so a loss before that passes -1
	 * to setTimeout.
	 */
	private int networkTypeCode = -1; // 网络类型，用来切换服务器

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger2.d(TAG, "onReceive " + TAG);
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null result means there is no active network, which the else branch handles as a
		// disconnect.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// The timestamp is used only in log text.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss     ");
		Date date = new Date(System.currentTimeMillis());
		String currentTime = dateFormat.format(date);
		if (networkInfo != null) {
			// 更新网络类型
			networkTypeName = networkInfo.getTypeName();
			// Matches the type name without regard to case: WIFI gives 1, MOBILE gives 2, and
			// anything else gives 0.
			if (networkTypeName.equalsIgnoreCase("wifi")) {
				networkTypeCode = 1;
			} else if (networkTypeName.equalsIgnoreCase("mobile")) {
				networkTypeCode = 2;
			} else {
				// 其他网络
				networkTypeCode = 0;
			}
			// 连接上了？
			if (networkInfo.isConnected()) {
				// 切换服务器
				CommunicationService service = CommunicationService
						.getInstance();
				// 断开连接后
				if (service != null && wasDisconnected) {
					Logger2.log(TAG, "onNetworkConnected");
					service.selectServer(networkTypeCode);
					Logger2.log("TAG", networkInfo.getTypeName()
							+ " connected at " + currentTime);
				}
			} else {
				Logger2.log("TAG",
						"State :"
								+ networkInfo.getDetailedState().toString());
			}
		}
		// 网络断开来连接来到这个地方
		else {
			CommunicationService service = CommunicationService.getInstance();
			// 设置超时
			if (service != null && service.getConnectionState() > 0) {
				service.setTimeout(networkTypeCode);
				wasDisconnected = true;
				// The UI manager may be null; when present, its selection is cleared on
				// disconnect.
				ViewOptions viewOptions = AndroidAppFrame.getInstance()
						.getUiManager();
				if (viewOptions != null) {
					viewOptions.setSelected(false);
				}
				Logger2.log(TAG, "Connection Disconnect at " + currentTime);
			}
		}
	}
}

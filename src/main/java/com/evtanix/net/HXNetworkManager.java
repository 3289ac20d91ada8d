/*
 * Reads a debug switch from debug.properties at construction, reports whether the device has a
 * connected network, and opens the system wireless settings. openStream looks for a file first in
 * the app's private files and then in assets, and returns null instead of throwing when neither
 * has it; loadProperties reads through it. The debug flag starts true and changes only when the
 * properties file exists and has a debugmode entry. While the flag is true, isNetworkAvailable
 * reports true without asking the system.
 */
package com.evtanix.net;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.PropertyLoader;

/**
 * 网络链接管理
 */
public class HXNetworkManager {
	public HXNetworkManager(Context ctx) {
		this.context = ctx;
		// 获取调试模式参数
		PropertyLoader pPropertyLoader = null;
		// A read failure is swallowed, which leaves debugMode at its initial value.
		try {
			pPropertyLoader = loadProperties("debug.properties");
		} catch (IOException e) {
			// debug.properties not exist.
		}
		if (pPropertyLoader != null) {
			// 【debugmode】当此参数为true时，可以在无CMWap连接的情况下，进行当前程序的测试调试。
			String debugmode = pPropertyLoader.getProperty("debugmode");
			if (debugmode != null) {
				debugMode = Boolean.parseBoolean(debugmode);
			}
		}
	}

	/**
	 * 
	 * @param path
	 *            读取的配置参数文件
	 * @return 配置读取类
	 * @throws IOException
	 */
	private PropertyLoader loadProperties(String path) throws IOException {
		PropertyLoader loader = null;
		// openStream returns null rather than throwing when the file is missing, so no loader is
		// created and null is returned.
		InputStream propStream = openStream(path);
		if (propStream != null) {
			loader = new PropertyLoader();
			loader.load(new InputStreamReader(propStream, "UTF-8"));
			propStream.close();
		}
		return loader;
	}

	public InputStream openStream(String name) {
		// Strips a leading slash, so /debug.properties becomes debug.properties for both lookups.
		if (name.startsWith("/")) {
			name = name.substring(1);
		}
		InputStream steam = null;
		// Without a context, no lookup happens and null is returned.
		if (context != null) {
			try {
				// 第一步，从内入模块中读取
				steam = context.openFileInput(name);
			} catch (FileNotFoundException e) {
				try {
					// 第二步，从assets中读取
					steam = context.getAssets().open(name);
				} catch (IOException e1) {
				}
			} catch (IllegalArgumentException e) {
				// openFileInput throws IllegalArgumentException for names containing a path
				// separator, such as conf/x.properties, so those names go straight to assets.
				try {
					// 从assets中读取
					steam = context.getAssets().open(name);
				} catch (IOException e1) {
				}
			} catch (Exception e) {
				// 其他异常处理
			}
		}
		return steam;
	}

	/**
	 * 弹出系统的wifi无线设置对话框
	 * 
	 * @param ctx
	 *            上下环境
	 */
	public void openWirelessSettings(android.content.Context ctx) {
		Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		// FLAG_ACTIVITY_NEW_TASK is required when ctx is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/**
	 * 检测当前网络情况
	 * 
	 * @return true表示正常，false表示不可用
	 */
	public boolean isNetworkAvailable() {
		if (debugMode) {
			return true;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			Log.e("HexinNetworkManager",
					("checkNetworkAvailable, isConnected type = " + networkInfo.getExtraInfo()));
			Log.e("HexinNetworkManager",
					("checkNetworkAvailable, netWorkInof is isConnected = " + networkInfo.isConnected()));
			// Returns the active network's connected state; no active network counts as
			// unavailable.
			return networkInfo.isConnected();
		}
		Log.e("HexinNetworkManager", "checkNetworkAvailable, netWorkInof == null ");
		return false;
	}

	/**
	 * Starts true, so availability checks always succeed when debug.properties is absent or lacks
	 * a debugmode entry.
	 */
	private boolean debugMode = true;
	// 上下文环境
	private Context context;
}

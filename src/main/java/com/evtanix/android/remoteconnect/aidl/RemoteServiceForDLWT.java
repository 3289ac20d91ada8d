/*
 * Android bound service whose onBind gives each binding client the one ServiceBinderImpl that this
 * service instance builds with itself as its argument.
 */
package com.evtanix.android.remoteconnect.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.MIserviceStub;
import unnamed.ServiceBinderImpl;

/*
 * 用来为远程请求提供Service的页面请求类
 * */
public class RemoteServiceForDLWT extends Service {
	/**
	 * Built once per service instance, so every bind to the same instance gets the same binder
	 * object.
	 */
	private MIserviceStub binder = new ServiceBinderImpl(this);

	public IBinder onBind(Intent arg0) {
		/*
		 * 返回binder对象，使得IPC层的onServiceConnected(ComponentName className,
		 * IBinder binder)可以得到IBinder对象，以便后续的处理
		 */
		return binder;
	}
}

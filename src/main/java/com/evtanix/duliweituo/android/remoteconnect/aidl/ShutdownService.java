/*
 * Android service that hands out a ShutdownServiceImpl binder built around itself and keeps a
 * static handle to its latest instance. A Hexin object attached through setHexin is read back
 * through the static getHexin and is null until set.
 */
package com.evtanix.duliweituo.android.remoteconnect.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evtanix.duliweituo.plat.android.Hexin;

import unnamed.ShutdownServiceStub2;
import unnamed.ShutdownServiceImpl;

public class ShutdownService extends Service {
    private static ShutdownService instance = null;
    private Hexin hexin = null;
	ShutdownServiceStub2 binder = new ShutdownServiceImpl(this);
	

	public static ShutdownService getInstance() {
		return instance;
	}

	public static Hexin getHexin(ShutdownService service) {
        return service.hexin;
    }
    
    public void setHexin(Hexin hexin) {
        System.out.println("ShutdownService_setHexin" + hexin);
        this.hexin = hexin;
    }
    
	@Override
	public IBinder onBind(Intent intent) {
	    System.out.println("ShutdownService_onBind" + hexin + this);
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println("ShutdownService_onCreate" + hexin + this);
		// getInstance returns null until this runs.
		instance = this;
	}
}

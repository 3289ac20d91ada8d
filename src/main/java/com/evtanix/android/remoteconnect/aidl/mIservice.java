package com.evtanix.android.remoteconnect.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The quotes app's service for the trading app (RemoteServiceForDLWT): codes 1 to 3 of
 * MIserviceStub; the trading app's side of it is IRemoteService.
 */
public interface mIservice extends IInterface {
	/** Code 1: the data handed over for the trading app's login (a stock to buy or sell). */
	void setValue(String value) throws RemoteException;

	/** Code 2: that data. */
	String getValue() throws RemoteException;

	/** Code 3: the logged-in user's mobile number. */
	String getInfo() throws RemoteException;
}

package com.evtanix.duliweituo.plat.android;

import android.app.Activity;
import android.os.Bundle;

import unnamed.LayoutRes;

/**
 * The app user's login and registration screen (started with StartActivityMessage key 0): shows
 * the NewLogin web page.
 */
public class LoginAndRegisterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.new_login);
	}

	/**
	 * Leaves the screen and goes back to the trading page that opened it.
	 */
	public void closePage() {
		finish();
	}

	/**
	 * Same effect as closePage: the activity finishes.
	 */
	public void close() {
		closePage();
	}
}

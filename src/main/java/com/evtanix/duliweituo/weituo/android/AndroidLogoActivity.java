package com.evtanix.duliweituo.weituo.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.evtanix.duliweituo.plat.android.Hexin;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

/**
 * The trading app's splash: shows the logo for a moment, then opens the trading Hexin (with the
 * extras it was started with) and closes.
 */
public class AndroidLogoActivity extends Activity {
	private static final long SPLASH_TIME = 1000L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_splash);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// The user may have left during the wait, and then Hexin is not opened.
				if (isFinishing())
					return;
				Intent intent = new Intent(AndroidLogoActivity.this, Hexin.class);
				// The extras pass through, so Hexin sees what the splash was started with.
				if (getIntent().getExtras() != null)
					intent.putExtras(getIntent().getExtras());
				startActivity(intent);
				finish();
			}
		}, SPLASH_TIME);
	}
}

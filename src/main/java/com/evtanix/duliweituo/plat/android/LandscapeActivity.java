package com.evtanix.duliweituo.plat.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import unnamed.NamedValue;
import unnamed.PageController;
import unnamed.Payload;
import unnamed.RequestSender;
import unnamed.ResolveUtil;

/**
 * Shows the landscape frame of the trading Hexin's page (extras landscapeFrameId, stockCode);
 * back, or turning the device upright, returns to Hexin with the frame to show there
 * (portraitFrameId) and the stock.
 */
public class LandscapeActivity extends Activity {
	private int landscapeFrameId;
	private String stockCode;
	private PageController page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sensor landscape allows either landscape side, so only an upright device leaves through
		// onConfigurationChanged.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			landscapeFrameId = extras.getInt("landscapeFrameId");
			stockCode = extras.getString("stockCode");
		}
		page = RequestSender.getPageById(landscapeFrameId);
		// With no page or no page view there is nothing to show, so go straight back to Hexin.
		if (page == null || page.getContainer() == null) {
			finishWithResult();
			return;
		}
		// The page learns the stock and its name before its view goes on screen.
		if (stockCode != null)
			page.onPageEvent(new Payload(1, new NamedValue(RequestSender.getStockName(stockCode), stockCode)));
		// The page view may still sit in Hexin's layout, and a view can have only one parent, so
		// it is detached before setContentView.
		ViewGroup parent = (ViewGroup) page.getContainer().getParent();
		if (parent != null)
			parent.removeView(page.getContainer());
		setContentView(page.getContainer());
	}

	// PageController.onPause brings the page to the front, onResume sends it back.
	@Override
	protected void onResume() {
		super.onResume();
		if (page != null)
			page.onPause();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (page != null)
			page.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (page != null)
			page.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
			finishWithResult();
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	/**
	 * Every way out ends here, so Hexin always gets a result; stockCode is null if the intent
	 * carried none.
	 */
	private void finishWithResult() {
		Intent data = new Intent();
		data.putExtra("portraitFrameId", ResolveUtil.resolveId(landscapeFrameId, landscapeFrameId));
		data.putExtra("stockCode", stockCode);
		setResult(RESULT_OK, data);
		finish();
	}
}

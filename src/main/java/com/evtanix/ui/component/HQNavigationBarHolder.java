/*
 * Top bar of the quote screen that shows the user name and opens the login page when the name is
 * tapped. After inflation it reads the session from AppGateway, registers as its listener and
 * picks the label by user kind. Later name changes are sent as WHAT_NAME_CHANGE messages to a
 * NavigationTitleHandler. onRemove removes the listener again.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.LogoActivity;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.AppGateway;
import unnamed.PageLifecycle;
import unnamed.NavigationTitleHandler;
import unnamed.UserSessionListener;
import unnamed.UserInfo;

/**
 * 行情顶部
 */
public class HQNavigationBarHolder extends RelativeLayout implements View.OnClickListener, PageLifecycle,
		UserSessionListener {

	/**
	 * Stays null until onFinishInflate runs initViews.
	 */
	private TextView usernameView;

	public static final int WHAT_NAME_CHANGE = 0;

	public HQNavigationBarHolder(Context context) {
		super(context);
	}

	public HQNavigationBarHolder(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HQNavigationBarHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Handler handler = new NavigationTitleHandler(this);

	/**
	 * These static accessors expose the private view and the name shortening to code that holds an
	 * instance.
	 */
	public static TextView getUsernameView(HQNavigationBarHolder paramHQNavigationBarHolder) {
		return paramHQNavigationBarHolder.usernameView;
	}

	public static String abbreviateName(HQNavigationBarHolder paramHQNavigationBarHolder, String paramString) {
		return paramHQNavigationBarHolder.shortenName(paramString);
	}

	/**
	 * Names longer than 8 characters keep the first 3 and everything from index 8, so
	 * "abcdefghijk" becomes "abc...ijk". Names of 8 or fewer characters pass through unchanged,
	 * and null returns null.
	 */
	private String shortenName(String paramString) {
		String str = null;
		if (paramString == null)
			return str;

		if (paramString.length() > 8) {
			String str1 = paramString.substring(0, 3);
			String str2 = paramString.substring(8);
			StringBuilder localStringBuilder = new StringBuilder(String.valueOf(str1)).append("...")
					.append(str2);
			str = localStringBuilder.toString();
			return str;
		}
		str = paramString;
		return str;
	}

	/**
	 * Runs from onFinishInflate, so the child views already exist. Test users see the login
	 * string, zhuanqu users see the zhuanqu title, and other users see their shortened name.
	 */
	private void initViews() {
		usernameView = ((TextView) findViewById(R.id.hexin_username));
		usernameView.setOnClickListener(this);
		UserInfo localResponseData = AppGateway.getSession();
		localResponseData.addListener(this);

		if (usernameView != null) {
			localResponseData.addListener(this);

			if (localResponseData.isTestUser()) {
				usernameView.setText(R.string.login);
			} else if (localResponseData.isZhuanquUser()) {
				usernameView.setText(getContext().getString(R.string.my_zhuanqu_title));
			} else {
				String str = shortenName(localResponseData.getUserName());
				usernameView.setText(str);
			}
		}

		// The search box, if present in the layout, takes focus once setup is done.
		EditText localEditText = (EditText) findViewById(R.id.stock_search_autocomplete_edit);
		if (localEditText != null)
			localEditText.requestFocus();
	}

	@Override
	public int OnNotifyProcess(String paramString) {
		return 0;
	}

	@Override
	public String getUserLicense() {
		return "HQNavigationBarHolder";
	}

	@Override
	public boolean isMultiable() {
		return false;
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onClick(View paramView) {
		// Only the username view triggers the action: a ValueMessage built from 1 and
		// LogoActivity.loginPage is passed to executeAction.
		if (usernameView == paramView) {

			ValueMessage localRequestPacket = new ValueMessage(1, LogoActivity.loginPage);
			AppGateway.executeAction(localRequestPacket);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onNameChanged(String oldName, String newName) {
		// Name changes are passed to the handler so that the text view is updated on the handler's
		// thread; the new name travels as obj.
		Message localMessage = new Message();
		localMessage.what = WHAT_NAME_CHANGE;
		localMessage.obj = newName;

		localMessage.setTarget(handler);
		localMessage.sendToTarget();
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		Log.e("HQNavigationBarHolder", "onRemove");
		// Removes the session listener registered in initViews.
		AppGateway.getSession().removeListener(this);
	}

	@Override
	public void onSidChanged(String paramString1, String paramString2) {
	}

	@Override
	public void parseRuntimeParam(Payload paramRuntimeParam) {
	}

	@Override
	public void screenChange() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void onActivity() {
        Log.e("HQNavigationBarHolder", "onActivity");
	}

	@Override
	public void unlock() {
	}

}

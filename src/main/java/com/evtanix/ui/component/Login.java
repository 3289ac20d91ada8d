/*
 * Provides a login page that reads the user name and password fields. On the login button, empty
 * input is reported through the handler, and otherwise a LoginRequestTask is posted to the
 * gateway. The back button posts a state-clearing message. The register button either opens a web
 * registration page or clears state and posts a page message, depending on a string resource.
 * onFinishInflate must run before any click, because it finds the buttons that onClick compares
 * against. Static accessors expose the handler and buildRequest, which formats the credentials as
 * a control request.
 */
package com.evtanix.ui.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AppGateway;
import unnamed.ClearStateMessage;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.LoginDismissListener;
import unnamed.LoginHandler;
import unnamed.LoginRequestTask;
import unnamed.PageLifecycle;
import unnamed.Payload;

/**
 * 登录模板页面控制层
 */
public class Login extends RelativeLayout implements View.OnClickListener,PageLifecycle{
	private EditText userNameEdit;
	private EditText passwordEdit;
	private Button loginButton;
	private Button backButton;
	private Button registerButton;  
	
	/**
	 * Replaced with a new buffer on every buildRequest call.
	 */
	private StringBuffer requestBuffer;
	private LoginRequestTask loginTask;
	
	/**
	 * Message what codes sent to handler; onClick uses WHAT_SYSTEM_NOTICE for input errors.
	 */
	public final static int WHAT_SYSTEM_NOTICE = 0;
	public final static int WHAT_LOGIN_NOTICE = 1;
	
	private Handler handler = new LoginHandler(this);
	
	public static final int PAGEID = 1001;
	public static final int FRAMEID = 2001;

	public Login(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Login(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Login(Context context) {
		super(context);
	}

	@Override
	public void onPageFinishInflate() {

	}


	@Override
	public void onFinishInflate() {
		// The views are looked up by id after inflation; a missing button id makes the
		// setOnClickListener calls below throw.
		userNameEdit = (EditText) findViewById(R.id.user_name);
		passwordEdit = (EditText) findViewById(R.id.user_pwd);
		loginButton = (Button) findViewById(R.id.btn_login);
		backButton = (Button) findViewById(R.id.btn_selfcode_back);
		registerButton = (Button) findViewById(R.id.btn_register);
		
		loginButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The user name is checked before the password, so with both empty only the user name
		// warning is sent.
		if(v == loginButton){
			String userName = userNameEdit.getText().toString();
			String pwd = passwordEdit.getText().toString();
			String str = null;
			// The message is targeted at handler and queued there, so the notice is shown after
			// this click returns.
			Message msg = new Message();
			if(userName == null || userName.length() == 0){
				msg.what = WHAT_SYSTEM_NOTICE;
				//账号为空
				str = getContext().getResources().getString(R.string.userName_null);
				msg.obj = str;
				msg.setTarget(handler);
				msg.sendToTarget();
			}else if(pwd == null || pwd.length() == 0){
				msg.what = WHAT_SYSTEM_NOTICE;
				//密码为空
				str = getContext().getResources().getString(R.string.pwd_null);
				msg.obj = str;
				msg.setTarget(handler);
				msg.sendToTarget();
			}else{
				// The task keeps the entered name and password and is stored in loginTask before
				// being posted.
				loginTask = new LoginRequestTask(this,userName,pwd);
				AppGateway.postMessage(loginTask);
			}
		}else if(v == backButton){
			// Back posts only a state-clearing message with code 1 and no payload.
			AppGateway.postMessage(new ClearStateMessage(1,null));
		}else if(v == registerButton){
			String wapRegist = getResources().getString(R.string.is_wap_regist);
			// Only the exact string "1" opens the registration URL with an ACTION_VIEW intent; any
			// other value clears state and posts ValueMessage(1, 2003).
			if("1".equals(wapRegist)){
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.setData(Uri.parse(getContext().getResources().getString(R.string.qs_web_register_url)));
				getContext().startActivity(intent);
			}else{
				AppGateway.postMessage(new ClearStateMessage(1,null));
				ValueMessage request = new ValueMessage(1,2003);
				AppGateway.postMessage(request);
			}
		}
	}
	
    /**
     * The OK button has no listener and only closes the dialog; LoginDismissListener runs on every
     * dismissal, whether by OK, back or an outside touch.
     */
    public void showTipDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.system_notice);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.button_ok, null);
        Dialog dialog = builder.create();
        dialog.setOnDismissListener(new LoginDismissListener(this));
        dialog.show();
    }
	
	/*用于拼装登录请求报文*/
	private String buildRequest(String userName,String pwd){
		// Produces CRLF-separated key=value lines; user "abc" with password "123" gives
		// ctrlcount=2, ctrlid_0=34338, ctrlvalue_0=abc, ctrlid_1=34339, ctrlvalue_1=123,
		// reqctrl=4304. The values are inserted exactly as given.
		requestBuffer = new StringBuffer();
		requestBuffer.append("ctrlcount=2");
		requestBuffer.append("\r\n").append("ctrlid_0=34338");
		requestBuffer.append("\r\n").append("ctrlvalue_0="+userName);
		requestBuffer.append("\r\n").append("ctrlid_1=34339");
		requestBuffer.append("\r\n").append("ctrlvalue_1="+pwd);
		requestBuffer.append("\r\n").append("reqctrl=4304");
		return requestBuffer.toString();
	}
	
	@Override
	public int OnNotifyProcess(String pszRelatedCtrlName) {
		return 0;
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void screenChange() {
	}

	@Override
	public void parseRuntimeParam(Payload pm) {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	/**
	 * Static accessors let helper classes such as the handler and tasks reach private members.
	 */
	public static Handler getHandler(Login login) {
		return login.handler;
	}

	public static String buildRequest(Login login, String userName, String pwd) {
		return login.buildRequest(userName, pwd);
	}

}

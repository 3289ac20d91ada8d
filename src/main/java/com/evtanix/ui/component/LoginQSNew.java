/*
 * Provides a login page with a second use for the register button. With a valid 11-digit mobile
 * number, it posts a code request task, disables itself and posts countdownRunnable to the handler
 * with countdown set to disableTime. The login button checks for empty fields and posts a
 * LoginQSRequestTask with the name and password. Input errors go to the handler as
 * WHAT_SYSTEM_NOTICE messages. onFinishInflate reads the register text, the disable time and the
 * notice flag from resources before any click. Static accessors expose the countdown fields, the
 * button, the handler and the request builders to helper classes.
 */
package com.evtanix.ui.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppGateway;
import unnamed.CountdownTask;
import unnamed.LoginQSDismissListener;
import unnamed.LoginQSHandler;
import unnamed.LoginQSRequestTask;
import unnamed.PageLifecycle;
import unnamed.Payload;

/**
 * 登录模板页面控制层
 */
public class LoginQSNew extends RelativeLayout implements View.OnClickListener,PageLifecycle{
	private EditText userNameEdit;
	private EditText passwordEdit;
	private Button loginButton;
	private Button registerButton; 
	
	private TextView noticeView;

	private StringBuffer requestBuffer;
	private LoginQSRequestTask task;

	private Handler handler = new LoginQSHandler(this);
	
	/*通用验证节点标签*/
	public final static String TAG = "LoginQSNew";
	public final static String TAG_RET = "ret";
	public final static String TAG_CODE = "code";
	public final static String TAG_MSG = "msg";
	
	
	/**
	 * Register button text taken from resources in onFinishInflate and exposed through
	 * getRegisterText.
	 */
	private String registerButtonText;
	/**
	 * Set to disableTime on each accepted code request; changed elsewhere only through
	 * setCountdown.
	 */
	private int countdown;
	/**
	 * Written and read only through setRemainSeconds and getRemainSeconds.
	 */
	private int remainSeconds;
	/**
	 * Parsed from a string resource; a value that is not an integer makes onFinishInflate throw
	 * NumberFormatException.
	 */
	private int disableTime;
	
	/**
	 * Written and read only through setResultMessage and getResultMessage.
	 */
	private String  resultMessage;
	
	/**
	 * Built once per instance, so every code request posts the same runnable.
	 */
	private Runnable countdownRunnable = new CountdownTask(this);
	
	public final static int WHAT_SYSTEM_NOTICE = 0;
	public final static int WHAT_LOGIN_NOTICE = 1;
	
	public static final int PAGEID = 1001;
	public static final int REGISTER_PAGEID = 739;
	public static final int FRAMEID = 2001;

	public LoginQSNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public LoginQSNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoginQSNew(Context context) {
		super(context);
	}

	@Override
	public void onPageFinishInflate() {

	}


	@Override
	public void onFinishInflate() {
		userNameEdit = (EditText) findViewById(R.id.user_name_qs);
		passwordEdit = (EditText) findViewById(R.id.user_pwd_qs);
		loginButton = (Button) findViewById(R.id.btn_login_qs);
		registerButton = (Button) findViewById(R.id.btn_register_qs);
		
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		
		Resources resource = getContext().getResources();
		registerButtonText = resource.getString(R.string.button_register_getPwd);
		disableTime = Integer.parseInt(resource.getString(R.string.button_register_disable_time));
		
		noticeView = (TextView) findViewById(R.id.login_notice_qs);
		// The notice is hidden only when isshow_notice is exactly "false".
		if(!isNoticeShown()){
			noticeView.setVisibility(INVISIBLE);
		}
		
	}

	@Override
	public void onClick(View v) {
		// Same checks as the register branch for an empty name, then an empty password; both
		// fields must be filled before the two-argument task is posted.
		if(v == loginButton){
			String userName = userNameEdit.getText().toString();
			String pwd = passwordEdit.getText().toString();
			String str = null;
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
				task = new LoginQSRequestTask(this,userName,pwd);
				AppGateway.postMessage(task);
			}
		}else if(v == registerButton){
			String userName = userNameEdit.getText().toString();
			String str = null;
			Message msg = new Message();
			if(userName == null || userName.length() == 0){
				msg.what = WHAT_SYSTEM_NOTICE;
				//手机号码为空
				str = getContext().getResources().getString(R.string.alert_username_null_qs_new);
				msg.obj = str;
				msg.setTarget(handler);
				msg.sendToTarget();
			}else if(!isValidPhone(userName)){
				msg.what = WHAT_SYSTEM_NOTICE;
				//手机号码位数不对
				str = getContext().getResources().getString(R.string.alert_username_wrong_qs_new);
				msg.obj = str;
				msg.setTarget(handler);
				msg.sendToTarget();
			}else{
				// The one-argument task carries only the phone number, unlike the login task
				// above.
				task = new LoginQSRequestTask(this,userName);
				AppGateway.postMessage(task);
				
				// The button is disabled and countdown reset before the runnable is posted, so a
				// repeat tap cannot send a second request at once. This class never re-enables the
				// button itself.
				registerButton.setEnabled(false);
				countdown = disableTime;
				handler.post(countdownRunnable);
			}
		}
	}
	
    public void showTipDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.system_notice);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.button_ok, null);
        Dialog dialog = builder.create();
        dialog.setOnDismissListener(new LoginQSDismissListener(this));
        dialog.show();
    }
	
	
	/*判断手机号码是否合法*/
	private boolean isValidPhone(String phone){
		if(phone == null || phone.length() == 0){
			return false;
		}
		
		// Accepts exactly 11 digits starting with 1: "13800000000" passes, while "1380000000" (10
		// digits) and "+8613800000000" fail. The pattern is compiled on every call.
		Pattern pattern = Pattern.compile("^1\\d{10}$");
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}
	
	/*用于拼装登录请求报文*/
	private String buildLoginRequest(String userName,String pwd){
		// Same CRLF key=value format as the Login page: two controls (34338 for the name, 34339
		// for the password) and reqctrl=4304.
		requestBuffer = new StringBuffer();
		requestBuffer.append("ctrlcount=2");
		requestBuffer.append("\r\n").append("ctrlid_0=34338");
		requestBuffer.append("\r\n").append("ctrlvalue_0="+userName);
		requestBuffer.append("\r\n").append("ctrlid_1=34339");
		requestBuffer.append("\r\n").append("ctrlvalue_1="+pwd);
		requestBuffer.append("\r\n").append("reqctrl=4304");
		return requestBuffer.toString();
	}
	
	/*拼装验证码获取请求报文*/
	private String buildCodeRequest(String userName){
		// Sends only control 34338 with ctrlcount=1, using the same reqctrl value as the login
		// request; user "13800000000" gives ctrlcount=1, ctrlid_0=34338, ctrlvalue_0=13800000000,
		// reqctrl=4304.
		requestBuffer = new StringBuffer();
		requestBuffer.append("ctrlcount=1");
		requestBuffer.append("\r\n").append("ctrlid_0=34338");
		requestBuffer.append("\r\n").append("ctrlvalue_0="+userName);
		requestBuffer.append("\r\n").append("reqctrl=4304");
		return requestBuffer.toString();
	}
	
	/*是否显示公告信息*/
	private boolean isNoticeShown(){
		// A null or empty resource and any value other than exactly "false", including "False",
		// all show the notice.
		String str = getContext().getResources().getString(R.string.isshow_notice);
		if(str == null || "".equals(str)){
			return true;
		}else if("false".equals(str)){
			return false;
		}else{
			return true;
		}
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
	 * Static accessors give helper classes such as the handler and the countdown runnable access
	 * to private fields and methods.
	 */
	public static Handler getHandler(LoginQSNew login) {
		return login.handler;
	}

	public static int getCountdown(LoginQSNew login) {
		return login.countdown;
	}

	public static Button getRegisterButton(LoginQSNew login) {
		return login.registerButton;
	}

	public static String getRegisterText(LoginQSNew login) {
		return login.registerButtonText;
	}

	public static int getRemainSeconds(LoginQSNew login) {
		return login.remainSeconds;
	}

	public static int getDisableTime(LoginQSNew login) {
		return login.disableTime;
	}

	public static String getResultMessage(LoginQSNew login) {
		return login.resultMessage;
	}

	public static Runnable getCountdownRunnable(LoginQSNew login) {
		return login.countdownRunnable;
	}

	public static void setCountdown(LoginQSNew login, int value) {
		login.countdown = value;
	}

	public static void setRemainSeconds(LoginQSNew login, int value) {
		login.remainSeconds = value;
	}

	public static void setResultMessage(LoginQSNew login, String value) {
		login.resultMessage = value;
	}

	public static String buildLoginRequest(LoginQSNew login, String userName, String pwd) {
		return login.buildLoginRequest(userName, pwd);
	}

	public static String buildCodeRequest(LoginQSNew login, String userName) {
		return login.buildCodeRequest(userName);
	}

}

/*
 * Hosts the main UI. It builds a UiStackManager around its handler, installs it as the
 * AndroidAppFrame context, starts the communication service, and then forwards orientation,
 * lifecycle and back-key events to that controller. If the saved state is marked as killed, it
 * skips all setup and sends the user back through LogoActivity, so in that instance handler,
 * lifecycleMonitor and the controller wiring are never created. Each lifecycle callback writes an
 * integer state into HexinStatus. Static accessors let other classes read and write the private
 * dialog, exit and service fields.
 */
package com.evtanix.plat.android.gpad;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.app.AndroidAppFrame;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.view.PopupView;

import unnamed.AppGateway;
import unnamed.HexinServiceConnection2;
import unnamed.DismissClickListener4;
import unnamed.HexinStatus;
import unnamed.HexinHandler;
import unnamed.SystemDialogFactory;
import unnamed.IRemoteCheck;
import unnamed.PopupPage;
import unnamed.BaseController;
import unnamed.ControllerLifecycleListener;
import unnamed.UiStackManager;
import unnamed.ProtocolTable;
import unnamed.SessionInfo;
import unnamed.UserInfo;

public class Hexin extends Activity implements ControllerLifecycleListener{
	public static UiStackManager mainController;
	/**
	 * appExiting blocks orientation forwarding once setAppExiting turns it on. noLoginUser is set
	 * by initApp when the session has no data, and it suppresses the test-user notice in
	 * checkLoginNotice.
	 */
	private boolean appExiting = false, noticeShown, noLoginUser;	
	private AndroidAppFrame appFrame;
	private LayoutInflater layoutInflater;
	private PopupView popupView; 
	private HexinStatus lifecycleMonitor;
	private Dialog dialog; 
	private SystemDialogFactory dialogFactory;
	private SessionInfo dialogData;
	private Handler handler;  
	/**
	 * Holds the last Configuration orientation seen. Comparing against it means repeated callbacks
	 * with the same orientation neither dismiss the dialog nor dispatch anything.
	 */
	private int orientation;   
	private IRemoteCheck commService = null;
	/**
	 * A new connection object is made per instance and is bound on every onStart.
	 */
	private ServiceConnection serviceConnection = new HexinServiceConnection2(this); 
	
	private void dispatchOrientation(int orientation){
		// After the exit flag is set, an orientation change is only logged and never reaches the
		// controller.
		if (appExiting){
			Log.e("EQHexin", "deviceOrientationChanged() " + "AppOnExit");
		} else{
			this.mainController.deviceOrientationChanged(orientation);
		}			
	}
	
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);		
		// The handler only acts when HexinStatus is neither enabled nor active. In that case the
		// stored orientation stays unchanged, so a later call, such as the one from onResume,
		// still sees the difference.
		if (!lifecycleMonitor.enabled && !lifecycleMonitor.isActive()){
	        int newOrientation = newConfig.orientation;
	        if (newOrientation != this.orientation){
	        	this.orientation = newOrientation;
	        	// Any showing dialog is dismissed before the controller is told about the change.
	        	if (dialog != null && dialog.isShowing()){
	        		dialog.dismiss();
	        	}
	        	HexinApplication app = (HexinApplication)getApplication();
	        	int idCode = app.getIdCode();
	        	// The value forwarded is the application's id code from HexinApplication, not
	        	// newOrientation.
	        	dispatchOrientation(idCode);
	        }            			
		}
	}
	
	/**
	 * Returns true only when a bundle exists and holds "killed" = true. onSaveInstanceState always
	 * writes that flag, so any re-creation from saved state counts as killed.
	 */
	private boolean wasKilled(Bundle savedInstanceState) {
		Boolean isActivityKilled = false;
		if (null != savedInstanceState) {
			isActivityKilled = savedInstanceState.getBoolean("killed", false);
			Log.e("Hexin", "isActivityKilled != " + isActivityKilled);
		}
		return isActivityKilled;
	}
	
	public static boolean isAppExiting(Hexin activity) {
		return activity.appExiting;
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("Hexin", "onCreate()--------------------------");
		if (wasKilled(savedInstanceState)) {
			Log.e("Hexin", "isActivityKilled(savedInstanceState)");
			openLogo();
		} else {
			// The handler must exist before initApp, because initApp passes it to UiStackManager
			// and SystemDialogFactory.
			handler = new HexinHandler(this);
			lifecycleMonitor = new HexinStatus(this);
			initApp();
		}
	}
	
	private void openLogo() {
		Intent intent = new Intent(Hexin.this, LogoActivity.class);
		startActivity(intent);
		finish();
	}
	
	public static void setCommService(Hexin hexin, IRemoteCheck commService) {
		hexin.commService = commService;
	}
	
	public static IRemoteCheck getCommService(Hexin hexin) {
		return hexin.commService;
	}
	
	private void initApp(){
		// The controller is set as the app context before the communication service starts.
		// applyOrientation runs before attachHost.
		Hexin.mainController = new UiStackManager(this, this.handler, 2238);
		this.layoutInflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
		this.appFrame = AndroidAppFrame.getInstance();		
		this.appFrame.setAppContext(mainController);
		this.appFrame.startCommunicationService();
		applyOrientation();
		this.mainController.attachHost(this);
		this.orientation = getResources().getConfiguration().orientation;
		dialogFactory = new SystemDialogFactory(this, this.handler);
		Object authData = AppGateway.getSession().getData();
		// With no session data, the user is flagged as not logged in and message 24 is queued on
		// the handler.
		if(null == authData) {
			noLoginUser = true;
			handler.sendEmptyMessage(24);
		} 
	}
	
	protected void onRestart(){
		Log.e("Hexin", "onRestart()");
		super.onRestart();
		this.lifecycleMonitor.state = 2;
		// LogoActivity.initRes replaces the app context with a StubUiManager, so the real
		// controller is reinstalled here.
		appFrame.setAppContext(mainController);
	}
	
	protected void onResume(){
		Log.e("Hexin", "onResume()");
		super.onResume();		
		this.lifecycleMonitor.state = 6;
		appFrame.onAppResume();
		// Re-runs the orientation check with the current configuration to pick up any change that
		// was skipped while the monitor gate was closed.
		onConfigurationChanged(getResources().getConfiguration());
	}
	
	protected void onPause(){
		Log.e("Hexin", "onPause()");
		super.onPause();
		lifecycleMonitor.state = 5;		
		if (appFrame != null)
			appFrame.onAppPause2();		
	}	
	
	protected void onStart(){
		Log.e("Hexin", "onStart()");
		super.onStart();
		this.lifecycleMonitor.state = 3;
		// The service is bound by explicit class name inside this package, using the IRemoteCheck
		// class name as the action.
		bindService(new Intent(IRemoteCheck.class.getName()).setClassName(this, "com.evtanix.duliweituo.android.remoteconnect.aidl.ShutdownService"),
				serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	protected void onStop(){
		Log.e("Hexin", "onStop()");
		// In the killed path lifecycleMonitor is never created, hence the null check.
		if (lifecycleMonitor != null)
			this.lifecycleMonitor.state = 4;
		super.onStop();		
	}
	
	protected void onSaveInstanceState(Bundle outState) {
		Log.e("Hexin", "onSaveInstanceState()");
		// This marker is what wasKilled reads on the next onCreate.
		outState.putBoolean("killed", true);
	}
	
	protected void onDestroy(){ 
		Log.e("Hexin", "onDestroy()");
		super.onDestroy();
		// Destroying this activity terminates the whole process.
		android.os.Process.killProcess(android.os.Process.myPid());		
		restartProcess();
	}
	
	private void restartProcess() { 
		ActivityManager localActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE); 
		localActivityManager.restartPackage(getPackageName());		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back is always consumed. Instead of finishing, the activity sends message 21 carrying a
		// SessionInfo with status 2281 to the handler.
		if (keyCode == KeyEvent.KEYCODE_BACK){ 
			Message msg = new Message();
			msg.what = 21;
			SessionInfo sessionInfo = new SessionInfo();
			sessionInfo.setStatus(2281);
			msg.obj = sessionInfo;
			this.handler.sendMessage(msg); 

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void applyOrientation(){
		Configuration config = getResources().getConfiguration();
		// The raw Configuration orientation value becomes the ProtocolTable selected index.
		// Android defines 1 as portrait and 2 as landscape.
		ProtocolTable.getInstance().setSelectedIndex(config.orientation);
	}
	
	@Override
	public void onControllerAttached(BaseController controller){
		// The controller is cast to PopupPage, so any other controller type throws here. The popup
		// is shown once, anchored top-left: at (250, 100) in portrait and at (73, 80) in
		// landscape. In any other orientation it is not shown.
		popupView = ((PopupPage)controller).getPopupView();
		Configuration cfg = getResources().getConfiguration();
		if (!popupView.isShowing() && !isFinishing()){
			if (cfg.orientation == Configuration.ORIENTATION_PORTRAIT)
				popupView.showAt(250, 100, Gravity.LEFT | Gravity.TOP);
			else if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE)
				popupView.showAt(73, 80, Gravity.LEFT | Gravity.TOP);
		}
	}
	
	@Override
	public void onControllerDetached(BaseController controller){
		// The detached controller's container becomes the activity content, but only when it is
		// non-null.
		View contentView = controller.getContainer();
		if (contentView != null){
			setContentView(contentView);
		}
	}
	
	protected Dialog onCreateDialog(int id){ 
		// The dialog is built from the pending dialogData stored through setDialogData. That data
		// is then cleared, so each prepared payload is used for one creation only.
		this.dialog = null;
		this.dialog = dialogFactory.createDialog(dialogData);
		dialogData = null;
		return dialog;
	}
	
	public void showAlert(CharSequence title, CharSequence message){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(this.getResources().getString(R.string.button_ok), new DismissClickListener4(this));
		builder.show();
	}
	
	public static Dialog getDialog(Hexin helpActivity) {
		return helpActivity.dialog;
	}
	
	public static void setAppExiting(Hexin activity, boolean appExiting) {
		activity.appExiting = appExiting;
	}
	
	public static SessionInfo getDialogData(Hexin activity) {
		return activity.dialogData;
	}
	
	public static void setDialog(Hexin activity, Dialog dialog) {
		activity.dialog = dialog;
	}
	
	public static void setDialogData(Hexin activity, SessionInfo dialogData) {
		activity.dialogData = dialogData;
	}
	
	public void checkLoginNotice() {
		// noticeShown only records the first call. The alert is shown on every call where the
		// session is a test user and a login exists.
		if(!noticeShown) {
			noticeShown = true;
		}
		
		UserInfo session = AppGateway.getSession();
		if(null != session && session.isTestUser() && !noLoginUser) {
			showAlert(getResources().getString(R.string.notice), getResources().getString(R.string.login_notice));
		}
		
		
	}
}

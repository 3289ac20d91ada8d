/*
 * Runs the splash screen as a step machine. goNext2 increments step and dispatches to initRes (1),
 * showDisclaimer (2), manageNetwork (3) and gotoMain (4), so each stage advances only by calling
 * goNext2 again, either directly or later through posted runnables, dialog listeners or
 * onActivityResult. onCreate shows the current logo, picks loginPage, starts CommunicationService
 * if no instance exists, and then starts LogoStartThread. A separate path copies a bundled APK
 * from assets to the cache directory and opens the installer when a component named in resources
 * cannot be resolved. Disclaimer agreement is stored in the "Disclaimer" preferences file.
 */
package com.evtanix.plat.android.gpad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.evtanix.app.AndroidAppFrame;
import com.evtanix.net.CommunicationService;
import com.evtanix.net.HXNetworkManager;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.LogoManager;
import unnamed.AppGateway;
import unnamed.LogoStartThread;
import unnamed.ExitClickListener;
import unnamed.LogoTaskRunnable;
import unnamed.LogoLoadRunnable;
import unnamed.LogoConfirmListener;
import unnamed.LogoBackClickListener;
import unnamed.LogoCancelListener;
import unnamed.DisclaimerAgreeListener;
import unnamed.LogoCloseClickListener;
import unnamed.LogoBackCancelListener;
import unnamed.Logger2;
import unnamed.StubUiManager;
import unnamed.Logo;

/**
 * 
 *         闪屏页面
 */
public class LogoActivity extends Activity {
	
	/**
	 * Stays -1 until resolveLoginPage runs in onCreate.
	 */
	public static int loginPage = -1;
	private static String prefsName = "Disclaimer";
	public Handler handler = new Handler();
	public HXNetworkManager networkManager;
	/**
	 * Starts at 0. Values above stepMain match no case, so extra goNext2 calls do nothing.
	 */
	public int step = 0;
	public final int stepInit = 1;
	public final int stepDisclaimer = 2;
	public final int stepNetwork = 3;
	public final int stepMain = 4;
	public boolean needDisclaimer = false;
	public boolean networkAvailable = false;
	public AlertDialog.Builder dialogBuilder = null;
	
	/**
	 * The file is made mode 644 so that the package installer, a separate process, can read a file
	 * in this app's cache directory. Request code 1000 is what onActivityResult waits for to
	 * advance the step.
	 */
	public static void installApk(Activity activity, String  fileName){
        //修改apk文件权限为644  
        setFilePermission("644", fileName);  
        
        //安装应用  
        Intent i = new Intent(Intent.ACTION_VIEW);  
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        i.setDataAndType(Uri.parse("file://"+fileName), "application/vnd.android.package-archive");
        activity.startActivityForResult(i, 1000);  
    }   
	
	 /**
	  * The explicit intent is only used to test whether the component resolves; it is never
	  * started here. If it does not resolve and the asset copy fails, step does not advance.
	  */
	 private void tryLaunchDlwt(Context context) {
		 File cacheDir = context.getCacheDir();
		 String apkFile = cacheDir.getAbsolutePath() + "/dlwt_temp.apk";
		 Intent intent = new Intent();
		 ComponentName cn = new ComponentName(  
				 getResources().getString(R.string.dlwt_componentname),  
				 getResources().getString(R.string.dlwt_classname));  
		 intent.setComponent(cn);
		 intent.putExtra("hexin1234", "hexin4321");
		 if(!isIntentResolvable(context, intent)) {
			 if(copyAssetToFile(LogoActivity.this, "dlwt_temp.apk", apkFile)) {
				 installApk(LogoActivity.this, apkFile);
			 }
		 } else {
			 goNext2();
		 }	
	 }
	 
	 public static void launchDlwt(LogoActivity activity, Context context) {
		 activity.tryLaunchDlwt(context);
	 }
	    
	 public static void setFilePermission(String permisson, String file){  
        String command = "chmod " + permisson + " " + file;  
        Runtime runtime = Runtime.getRuntime();  
        try {  
            // exec starts chmod without waiting for it to finish. An IOException is only printed.
            runtime.exec(command);  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
    } 
	 
	
	
	 private void resolveLoginPage() {
		 boolean isNewRegister;
		 String isNewRegisterStr = this.getResources().getString(R.string.isnew_login_register);
		 // Only the exact resource value "false" selects page 2001. Anything else, including an
		 // empty string, selects 2622.
		 if(!"".equals(isNewRegisterStr) && null != isNewRegisterStr && "false".equals(isNewRegisterStr)) {
			 isNewRegister = false;
		 } else {
			 isNewRegister = true;
		 }
		 if(isNewRegister) {
			 loginPage = 2622;
		 } else {
			 loginPage = 2001;
		 }
	 }
	
	
	
	public void startHexinActivity2() {
		goNext2();
		Logger2.info("LogoActivity", "startHexinActivity()");
	}
	
	public boolean isIntentResolvable(Context context, Intent intent) {
		// True when at least one activity matches the intent.
		return context.getPackageManager().queryIntentActivities(intent, 0).size() != 0;
	}
	
	/**
	 * Copies the asset in 1024-byte chunks. Any IOException, such as a missing asset, returns
	 * false. FileOutputStream truncates an existing file, and errors while closing are ignored.
	 */
	public boolean copyAssetToFile(Context ctx, String assetFile, String tempFile){
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = ctx.getAssets().open(assetFile);
			File fout = new File(tempFile);
			fout.createNewFile();
			out = new FileOutputStream(fout);
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			out.flush();
			return true;

		} catch (IOException e) {
			return false;
		} finally {
			try {
				if(out != null) {
					out.close();
				}
				if(in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
		}
	}
	
	public boolean getPrefBoolean(String key, boolean defValue){
		SharedPreferences sp = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		if(null != sp){
			// Returns defValue when the key is absent.
			return sp.getBoolean(key, defValue);
		}
		return defValue;
	}
	 
	public void goNext2(){
		// step is incremented before the switch, so the first call runs stepInit.
		step++;
		Logger2.info("LogoActivity", "goNext step: " + step);
		switch(step){
			case stepInit :
				initRes();
				break;
			case stepDisclaimer :
				showDisclaimer();
				break;
			case stepNetwork :
				manageNetwork();
				break;
			case stepMain :
				gotoMain();
				break;
		}
	}
	
	public void putPrefBoolean(String key, boolean value){
		SharedPreferences sp = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		// commit writes to disk synchronously before returning.
		editor.commit();
	}
	
	public void initRes(){
		try{
			// Installs a placeholder controller as the app context so that appFrame.init can run.
			// Hexin replaces this context later.
			StubUiManager mainController = new StubUiManager(this, null, 0, "");	
			AndroidAppFrame appFrame = AndroidAppFrame.getInstance();
			appFrame.setAppContext(mainController);
			appFrame.init();
			Logger2.info("LogoActivity", "initRes step:" + step);
			goNext2();
		} catch(Exception e){
			Logger2.info("LogoActivity", Log.getStackTraceString(e));
			Logger2.debug("LogoActivity", "load res error!");
		}
	}
	
	public void showDisclaimer(){
		needDisclaimer = isNeedShowDisclaimer();
		Logger2.info("LogoActivity", "showDisclaimer isNeedShowDisclaimer: " + needDisclaimer);
		if(needDisclaimer){
			// The disclaimer is shown from a posted runnable, so advancing past step 2 happens
			// outside this method.
			handler.post(new LogoTaskRunnable(this));
		} else{
			Logger2.info("LogoActivity", "showDisclaimer goNext() step:" + step);
			goNext2();
		}
	}
	
	public void manageNetwork(){
		Logger2.info("LogoActivity", "Enter into manageNetwork, step:"+step);
		networkManager = new HXNetworkManager(this);
		networkAvailable = false;
		if(networkManager != null){
			networkAvailable = networkManager.isNetworkAvailable();
		}
		
		Logger2.info("LogoActivity", "manageNetwork isHaveAvailableNetwork:" + networkAvailable);
		// With no network, step stays at 3 here, and a posted runnable takes over.
		if(networkAvailable){
			Logger2.info("LogoActivity", "manageNetwork goNext() step:" + step);
			goNext2();
		} else{
			handler.post(new LogoLoadRunnable(this));
		}
	}
	
	public void showNetworkDialog(){
		new AlertDialog.Builder(this)
			.setTitle(R.string.network_noavailable_title)
	     	.setIcon(android.R.drawable.ic_dialog_alert)
	     	.setMessage(R.string.network_noavailable_message)
	     	.setPositiveButton(R.string.network_noavailable_positivebutton, new LogoConfirmListener(this))
	     	.setNegativeButton(R.string.network_noavailable_negativebtn, new LogoBackClickListener(this)).show()
	     	.setOnCancelListener(new LogoCancelListener(this));
	}
	
	public void gotoMain(){
		Logger2.info("LogoActivity", "gotoMain step:" + step);
		startActivity(new Intent(LogoActivity.this, Hexin.class));
		finish();
	}
	
	public boolean isNeedShowDisclaimer() {
		boolean isNeedShowDisclaimer = false;
		boolean hasAgreeDisclaimer = getPrefBoolean("has_agree_disclaimer", false);
		// The setting is only consulted when there is no stored agreement.
		if(!hasAgreeDisclaimer) {
			Logger2.debug("kop", "sina3");
			String mzshowflag = AppGateway.getSetting("show_disclaimer");
			if(null != mzshowflag && "1".equals(mzshowflag)) {
				isNeedShowDisclaimer = true;
			} else {
				isNeedShowDisclaimer = false;
			}
		}
		Logger2.debug("kop", "sina_hasAgreeDisclaimer = " + hasAgreeDisclaimer);
		Logger2.debug("kop", "sina_isShowDisclaimer = " + isNeedShowDisclaimer);
		// Returns true only when the user has not agreed and "show_disclaimer" is exactly "1". For
		// example, not agreed with a setting of "0" gives false, and agreed with a setting of "1"
		// also gives false.
		if(!hasAgreeDisclaimer && isNeedShowDisclaimer) {
			Logger2.debug("kop", "sina4");
			return true;
		} else {
			return false;
		}
	}
	
	public void showMzsmDialog() {
		Logger2.debug("kop", "sina5");
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(LogoActivity.this);
		dialogBuilder.setTitle(R.string.mzsm_title);
		dialogBuilder.setMessage(R.string.mzsm_content);
		dialogBuilder.setPositiveButton(R.string.mzsm_agree, new DisclaimerAgreeListener(LogoActivity.this));
		dialogBuilder.setNegativeButton(R.string.mzsm_reject, new LogoCloseClickListener(LogoActivity.this));
		// Non-cancelable, so Back does not dismiss the dialog; the user must choose agree or
		// reject.
		dialogBuilder.setCancelable(false);
		AlertDialog dialog = dialogBuilder.show();
		dialog.setOnCancelListener( new LogoBackCancelListener(LogoActivity.this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result from the installer request advances the step, whatever resultCode is.
		if(requestCode == 1000) {
			goNext2();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        setContentView(R.layout.page_splash);
        Logo logo = LogoManager.getInstance().findCurrentLogo(this);
        if(logo != null) {
        	ImageView view = (ImageView)findViewById(R.id.content);
            if(null != view) {
            	Logger2.debug("LogoActivity", "setImageBitmap" );	
            	view.setImageBitmap(logo.getBitmap());
            }
        }
        
        resolveLoginPage();
        
        Intent intent = new Intent(this, CommunicationService.class);
		intent.setFlags(0x10000000);
		
		// The service is started only when no instance is already running.
		if (null == CommunicationService.getInstance()) {
			startService(intent);
		}
        
        new LogoStartThread(this).start();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result = true;
		// Back always opens the exit dialog (id 1). Other keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			showDialog(1);
		}
		else {
			result = false;
		}
		return result;
	}
	
	public Dialog onCreateDialog(int id){
		Dialog dialog = null;
		switch (id){
			// Only id 1 produces a dialog; any other id returns null. The cancel button has no
			// listener and simply closes the dialog.
			case 1 : 
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setTitle(R.string.revise_notice);   
				builder.setMessage(R.string.dialog_exit_info);
				builder.setPositiveButton(R.string.button_ok, new ExitClickListener(this));   
				builder.setNegativeButton(R.string.button_cancel, null);
				dialog = builder.create();
		}
		return dialog;
	}
}

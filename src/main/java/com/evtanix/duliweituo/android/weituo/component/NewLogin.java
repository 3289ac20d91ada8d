/*
 * Login screen that shows an HTML page in a WebView and handles the login result. The page's
 * script gets a JavaScript interface named "android". The HTML comes from the app cache when a
 * complete cached copy is there, and from the bundled asset otherwise. A StructClient delivers
 * responses to handleStruct, which posts them to the handler as LOGIN_RESPONSE. handleLoginResult
 * reads the "bool" column and posts a success or failure dialog. The Back key steps back through
 * the WebView history and closes the hosting activity when there is none. The constructor needs a
 * LoginAndRegisterActivity as its context.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evtanix.duliweituo.plat.android.LoginAndRegisterActivity;

import java.io.File;

import unnamed.Logger2;
import unnamed.LoginHelper;
import unnamed.NewLoginAlertRunnable;
import unnamed.NewLoginHolder;
import unnamed.NewLoginMessageHandler;
import unnamed.NewLoginWebChromeClient;
import unnamed.NewLoginWebViewClient;
import unnamed.ResourceId;
import unnamed.PacketInfo;
import unnamed.SharedPrefsUtil;
import unnamed.StringRes;
import unnamed.StructClient;
import unnamed.StructReceiver;
import unnamed.TableResponse;
import unnamed.WeituoYybManager;

/**
 * 用户登录框
 */
public class NewLogin extends LinearLayout implements View.OnClickListener, StructReceiver
{
	private WebView webView;
	/**
	 * 标题
	 */
	private String loginTitle;
	/**
	 * 待定标题
	 */
	private String pendingTitle;
	private boolean loadReady = true;
	/**
	 * 添加是否加载完成的标志 true为正在加载 false为加载完成
	 */
	private boolean progressShowing = true;
	/**
	 * 响应登录请求
	 */
	public static final int LOGIN_RESPONSE = 1;
	/**
	 * 文件夹
	 */
	public static final String LOGIN_FOLDER = "login_cache";
	/**
	 * html文件名，不是全路径
	 */
	public static final String LOGIN_HTML = "login.html";

	/**
	 * Shared instance from WeituoYybManager.getInstance, kept for the static accessor.
	 */
	private WeituoYybManager cacheManager;
	
	/**
	 * 加载中的对话框
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * 消息处理器
	 */
	public Handler handler = new NewLoginMessageHandler(this);
	
	/**
	 * 登录请求处理类
	 */
	private StructClient loginRequester; // 登录请求处理
	
	public LoginHelper loginHelper;
	
	/**
	 * Last table response handed to handleLoginResult.
	 */
	private TableResponse loginResult;
	
	private LoginAndRegisterActivity activity;


	public NewLogin(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Throws ClassCastException unless the view is inflated by a LoginAndRegisterActivity.
		this.activity = (LoginAndRegisterActivity) context;
		// Sets the login receive flag in shared preferences each time the view is built.
		SharedPrefsUtil.putBoolean(activity, "_sp_login_record_state",
				"login_recive_state", true);
	}



	/**
	 * 初始化WebView控件
	 */
	private void initWebView()
	{
		// Does nothing if the layout has no login WebView.
		if (webView != null)
		{
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			// With JavaScript on, the page's script reaches NewLoginHolder as the global object
			// "android".
			webView.addJavascriptInterface(new NewLoginHolder(this), "android");
			webSettings.setUserAgentString(getResources().getString(StringRes.userAgent));
			webSettings.setSupportZoom(false);
			webSettings.setNavDump(true);
			webSettings.setTextSize(WebSettings.TextSize.NORMAL);
			NewLoginWebViewClient webClient = new NewLoginWebViewClient(this);
			webView.setWebViewClient(webClient);
			NewLoginWebChromeClient webChromeClient = new NewLoginWebChromeClient(
					this);
			webView.setWebChromeClient(webChromeClient);
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		}
	}				

	/**
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	public void onFinishInflate()
	{
		// webView must be found before initWebView and loadUrl, which both use it.
		this.webView = (WebView) findViewById(ResourceId.loginWebView);

		this.loginTitle = getResources().getString(StringRes.loginTitle);

		initWebView();

		// 登录响应设置监听
		loginRequester = new StructClient(activity, "NewLogin");
		// Login responses from this client arrive in handleStruct.
		loginRequester.setReceiver(this);

		cacheManager = WeituoYybManager.getInstance(getContext());

			final String assetPath = "/android_asset/ths/login/reg.html";
			String htmlPath = assetPath;
			// 看缓存中是否有,登陆界面的html数据,如果没有就用资源文件下的数据
			String cachePath = activity.getCacheDir() + File.separator
					+ LOGIN_FOLDER + File.separator;
			File startFolder = new File(cachePath);
			// The cached HTML is used only when the cache folder holds exactly four entries and
			// login.html is among them; otherwise the bundled asset path is loaded.
			if (startFolder.exists() && startFolder.listFiles() != null
					&& startFolder.listFiles().length == 4)
			{
				String fullCacheFileName = activity.getCacheDir()
						+ File.separator + LOGIN_FOLDER + File.separator
						+ LOGIN_HTML;
				File htmlFile = new File(fullCacheFileName);
				if (htmlFile.exists())
				{
					htmlPath = fullCacheFileName;
				}
			}
			WebView.enablePlatformNotifications();
			webView.loadUrl("file://" + htmlPath);
	}

	/**
	 * 处理登录返回值
	 */
	private void handleLoginResult(PacketInfo struct)
	{
		// Other packet types and results with no rows or no columns show nothing. Otherwise the
		// "bool" column must have at least one value. A first value of "1" shows the success
		// dialog with the submit option, and any other value shows the failure dialog.
		if (struct instanceof TableResponse)
		{
			loginResult = (TableResponse) struct;
			int field1 = loginResult.getRowCount();
			int field2 = loginResult.getColumnCount();
			if (!(field1 <= 0) && !(field2 <= 0))
			{
				String[] bool = loginResult.getValues("bool");
				if (bool[0].equals("1"))
				{
					showDialog(true, getResources().getString(StringRes.loginResultTitle), getResources().getString(StringRes.loginResultSuccess));
				}
				else
				{
					showDialog(false, getResources().getString(StringRes.loginResultTitle), getResources().getString(StringRes.loginResultFailure));
				}
			}
		}
	}

	/**
	 * 处理webview返回键
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		int keyCode = event.getKeyCode();
		int action = event.getAction();
		boolean uninterceptable = false;

		// Only the Back key-down is consumed here; the matching key-up and all other keys go to
		// the normal dispatch.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (action == KeyEvent.ACTION_DOWN))
		{
			Logger2.log("test_keyback","KeyEvent.KEYCODE_BACK");
			back();
			return true;
		}
		else
		{
			uninterceptable = super.dispatchKeyEvent(event);
		}
		return uninterceptable;
	}

	/**
	 * 显示登录的提示信息
	 */
	public void showDialog(boolean isShowSubmit, String title, String msg)
	{
		// The dialog is built in a runnable posted to this view's message queue, so callers on
		// other threads can use this method too.
		post(new NewLoginAlertRunnable(this, title, msg, isShowSubmit));
	}

	/**
	 * 加载完成后取消正在加载的圆圈
	 */
	private void hideProgressIfIdle()
	{
		// Cancels the progress only when progressShowing is false, which setProgressShowing
		// controls.
		if (!progressShowing)
		{
			cancelProgressbar();
		}
	}

	/**
	 * 取消正在登陆的圆圈
	 */
	public void cancelProgressbar()
	{
		final Message msg = new Message();
		// Message code 15 tells the handler to cancel the progress.
		msg.what = 15;
		handler.sendMessage(msg);
	}

	@Override
	public void handleStruct(PacketInfo struct)
	{
		// Passes the response on through the handler and does not handle it in this callback.
		Message msg = new Message();
		msg.what = NewLogin.LOGIN_RESPONSE;
		msg.obj = struct;
		handler.sendMessage(msg);
	}

	@Override
	public void changeInfoStatus(int updateMode)
	{

	}

	@Override
	public void onClick(View view)
	{

	}

	

	
	/**
	 * 返回方法
	 */
	public void back()
	{
		// Steps back through the page history first; with no history left it closes the hosting
		// activity.
		if (webView.canGoBack())
		{
			Logger2.log("test_keyback","browser.canGoBack()");
			webView.goBack();
		}
		else
		{
			Logger2.log("test_keyback","activity.close()");
			activity.close();
		}
	}

	public static ProgressDialog getProgressDialog(NewLogin newLogin)
	{
		return newLogin.progressDialog;
	}

	public static void setProgressDialog(NewLogin newLogin, ProgressDialog progressDialog)
	{
		newLogin.progressDialog = progressDialog;
	}

	public static void setPendingTitle(NewLogin newLogin, String titlePtr)
	{
		newLogin.pendingTitle = titlePtr;
	}

	public static boolean isLoadReady(NewLogin newLogin)
	{
		return newLogin.loadReady;
	}

	public static void dispatchLoginResult(NewLogin newLogin, PacketInfo struct)
	{
		newLogin.handleLoginResult(struct);
	}

	public static boolean isProgressShowing(NewLogin newLogin)
	{
		return newLogin.progressShowing;
	}

	public static String getPendingTitle(NewLogin newLogin)
	{
		return newLogin.pendingTitle;
	}

	public static String getLoginTitle(NewLogin newLogin)
	{
		return newLogin.loginTitle;
	}

	public static void hideProgressStatic(NewLogin newLogin)
	{
		newLogin.hideProgressIfIdle();
	}

	public static LoginAndRegisterActivity getActivity(NewLogin newLogin)
	{
		return newLogin.activity;
	}

	public static WebView getWebView(NewLogin newLogin)
	{
		return newLogin.webView;
	}

	/**
	 * Changes whether hideProgressIfIdle cancels the progress.
	 */
	public static void setProgressShowing(NewLogin newLogin, boolean visible)
	{
		newLogin.progressShowing = visible;
	}

	public static StructClient getLoginRequester(NewLogin newLogin)
	{
		return newLogin.loginRequester;
	}

	public static WeituoYybManager getCacheManager(NewLogin newLogin)
	{
		return newLogin.cacheManager;
	}
}

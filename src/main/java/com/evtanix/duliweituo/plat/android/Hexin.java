/*
 * Runs the main tabbed screen. onCreate either hands a recreated instance to the logo activity or
 * stores the singleton, builds the handler, page state and TabController, registers receivers and
 * arms a six-second timer. Tabs are built later, when a caller passes a TabInfo list to setupTabs;
 * the initialized flag it sets is what lets onResume hand a pending frame to the main controller
 * and react to landscape. Pages reported through the PageListener callbacks are swapped into
 * contentView directly or through a 3D flip. The static accessors that take a Hexin expose private
 * fields to other classes.
 */
package com.evtanix.duliweituo.plat.android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import com.evtanix.duliweituo.android.remoteconnect.aidl.ShutdownService;
import com.evtanix.duliweituo.android.weituo.component.WeituoLogin;
import com.evtanix.duliweituo.app.QuitWeiTuoReceiver;
import com.evtanix.duliweituo.weituo.android.AndroidLogoActivity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.net.URLEncoder;
import java.util.List;
import java.util.Timer;

import unnamed.AccountRequest;
import unnamed.AppFrame;
import unnamed.AppFrameBase;
import unnamed.AppFrameHolder;
import unnamed.AppInitializer;
import unnamed.DrawableRes;
import unnamed.FrameComponentCache;
import unnamed.MainHandler;
import unnamed.HexinServiceConnection;
import unnamed.IconMenuFactory;
import unnamed.ClientRegistry;
import unnamed.IRemoteService;
import unnamed.FlipAnimationListener;
import unnamed.NamedValue;
import unnamed.NetUtils;
import unnamed.Logger2;
import unnamed.PageState;
import unnamed.PendingCheckTask;
import unnamed.RegistryException;
import unnamed.PushManager;
import unnamed.RequestDispatcher;
import unnamed.ValueMessage;
import unnamed.RequestSender;
import unnamed.ResolveUtil;
import unnamed.Rotate3dAnimation;
import unnamed.SelectionState;
import unnamed.ResourceLoader;
import unnamed.ShowDialogRunnable;
import unnamed.SharedPrefsUtil;
import unnamed.StringRes;
import unnamed.StringCodec;
import unnamed.TabController;
import unnamed.TabInfo;
import unnamed.TradeLayoutConfig;
import unnamed.ButtonIdRegistry;
import unnamed.UserInfo;
import unnamed.ValueHolder;
import unnamed.WeituoYybManager;
import unnamed.ActionBarPage;
import unnamed.PageQueue;
import unnamed.AppWindow;
import unnamed.PageController;
import unnamed.PageListener;
import unnamed.FloatingToast;

/**
 * Implements PageListener so page controllers can report added and selected pages.
 */
public class Hexin extends TabActivity implements PageListener {
	/**
	 * Set only in the non-killed branch of onCreate, so getInstance returns null until a normal
	 * creation has run.
	 */
	private static Hexin instance = null;
	/**
	 * Passed to tabController.handleMenuItem and replaced by tabController.getMenuState every time
	 * the options menu is prepared.
	 */
	private int tabMode;
	/**
	 * Becomes true only at the end of initTabs; until then onResume skips the pending-frame
	 * hand-off and landscape check.
	 */
	private boolean initialized;
	/**
	 * flag is set when LandscapeActivity is launched and cleared by the next onResume; state
	 * records the lifecycle step: 2 restart, 3 start, 6 resume, 5 pause, 4 stop.
	 */
	private PageState stateHolder;
	private AppFrameBase mainController;
	private DisplayMetrics displayMetrics;
	private Handler handler;
	private Dialog tipDialog;
	private Dialog progressDialog;
	private ServiceConnection serviceConnection;
	private IRemoteService remoteService;
	/**
	 * Built from the landscape activity's result and handed to mainController by the next online
	 * onResume, then dropped.
	 */
	private ValueHolder pendingFrame;
	private QuitWeiTuoReceiver screenStateReceiver;
	private BetteryLowReceiver batteryLowReceiver;
	/**
	 * Static and replaced on every non-killed onCreate; the static helpers and callbacks reach the
	 * controller through this field.
	 */
	public static TabController tabController = (TabController) null;
	/**
	 * While true, onConfigurationChanged ignores orientation changes; only setSwitching changes
	 * it.
	 */
	private boolean switching;
	public static Class cachedClass = null;
	public static Constructor cachedConstructor = null;
	/**
	 * Parameter types of the two-argument View constructor used when views are inflated from XML.
	 */
	private static final Class[] viewConstructorTypes = { android.content.Context.class, AttributeSet.class };

	public Hexin() {
		tabMode = 0;
		initialized = false;
		switching = false;
		// Created once per activity and passed to bindService on every onStart.
		serviceConnection = new HexinServiceConnection(this);
	}

	public static IRemoteService getRemoteService(Hexin hexinobj) {
		return hexinobj.remoteService;
	}

	/**
	 * Builds a two-line request whose first line names the host and whose second carries the
	 * query; for " 123 " the result is
	 * "host=auth\r\nurl=verify?reqtype=query_account&notcheck=1&account=123&mode=2". If GB2312 is
	 * unsupported, the assignment never happens and the raw, untrimmed account is appended. A null
	 * account throws.
	 */
	public static String buildAuthQuery(String account) {
		try {
			// Percent-encodes in GB2312 so that non-ASCII characters survive inside the query
			// string.
			account = URLEncoder.encode(account.trim(), "GB2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		StringBuilder builder = new StringBuilder();
		builder.append("host=auth\r\n");
		builder.append("url=verify?reqtype=query_account&notcheck=1&");
		builder.append("account=").append(account);
		builder.append("&mode=2");
		return builder.toString();
	}

	/**
	 * Rotates contentView about its own centre from f to f1 degrees over 500 ms, speeding up as it
	 * goes; for a 480x800 view the pivot is (240, 400). fillAfter keeps the final angle, and
	 * FlipAnimationListener receives the page and flag when the animation reports its events.
	 */
	private void startFlipAnimation(float f, float f1, PageController pagecontroller, int flag) {
		float f2 = (float) contentView.getWidth() / 2.0F;
		float f3 = (float) contentView.getHeight() / 2.0F;
		Rotate3dAnimation rotate3danimation = new Rotate3dAnimation(f, f1, f2, f3, 0.0F, true);
		rotate3danimation.setDuration(500L);
		rotate3danimation.setFillAfter(true);
		rotate3danimation.setInterpolator(new AccelerateInterpolator());
		if (contentView != null) {
			rotate3danimation.setAnimationListener(new FlipAnimationListener(this, pagecontroller, flag));
			contentView.startAnimation(rotate3danimation);
		}
	}

	public static void selectTab(Hexin hexinobj, int tabIdx) {
		hexinobj.notifyTabChanged(tabIdx);
	}

	public static void setTipDialog(Hexin hexinobj, Dialog dialog) {
		hexinobj.tipDialog = dialog;
	}

	public static void setRemoteService(Hexin hexinobj, IRemoteService serviceobj) {
		hexinobj.remoteService = serviceobj;
	}

	public static void setupTabs(Hexin hexinObj, List tablist) {
		hexinObj.initTabs(tablist);
	}

	public static void setSwitching(Hexin hexinObj, boolean flag) {
		hexinObj.switching = flag;
	}

	/**
	 * For each TabInfo, resolves the icon name to a drawable id through ButtonIdRegistry, passing
	 * DrawableRes.DEFAULT_TAB_ICON as the second argument, and adds the tab.
	 */
	private void initTabs(List tablist) {
		int i = tablist.size();
		for (int j = 0; j < i; j++) {
			TabInfo tabinfo = (TabInfo) tablist.get(j);
			int k = ButtonIdRegistry.lookupId(tabinfo.getIconName(), DrawableRes.DEFAULT_TAB_ICON);
			Drawable drawable = getResources().getDrawable(k);
			setupTab(tabinfo.getName(), drawable);
		}

		// Tabs must all exist before the first is selected and the controller is bound and told
		// the tabs are created; the push intent is handled after that, and initialized is set last
		// so onResume only acts once this sequence is complete.
		setCurrentTab(0);
		tabController.bindHost(this);
		tabController.onTabsCreated();
		handlePushIntent();
		initialized = true;
	}

	/**
	 * Keys the switch by the logged-in user's name, or by "is_new_push" when there is no user
	 * info, so each account keeps its own setting; commit writes synchronously.
	 */
	private void savePushSetting(boolean isOpen) {
		SharedPreferences sharedpreferences = getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);
		if (sharedpreferences != null) {
			android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
			UserInfo userinfo = RequestSender.getUserInfo();
			if (userinfo != null)
				editor.putBoolean(userinfo.getUserName(), isOpen);
			else
				editor.putBoolean("is_new_push", isOpen);
			editor.commit();
		}
	}

	/**
	 * onSaveInstanceState always writes "killed" as true, so any recreation from saved state
	 * counts as killed; a null bundle means a fresh launch and gives false.
	 */
	private boolean wasKilled(Bundle savedState) {
		Boolean boolean1 = Boolean.valueOf(false);
		if (savedState != null)
			boolean1 = Boolean.valueOf(savedState.getBoolean("killed", false));
		return boolean1.booleanValue();
	}

	public static void refreshLoginInfo(Hexin hexinobj) {
		hexinobj.loadLoginInfo();
	}

	public static void setProgressDialog(Hexin hexinobj, Dialog dialog) {
		hexinobj.progressDialog = dialog;
	}

	public static void setPushEnabled(Hexin hexinobj, boolean isOpen) {
		hexinobj.savePushSetting(isOpen);
	}

	/**
	 * flag -1 swaps the page's container in at once; 1 flips from 0 to 90 degrees and 2 from 360
	 * to 270, with the listener taking over afterwards; any other flag does nothing.
	 */
	private void switchView(PageController pagecontroller, int flag) {
		if (flag == -1) {
			View view = pagecontroller.getContainer();
			// A View can have only one parent, so the container is detached first; otherwise
			// addView would throw.
			ViewGroup viewgroup = (ViewGroup) view.getParent();
			if (viewgroup != null)
				viewgroup.removeView(view);

			View newview = pagecontroller.getContainer();
			if ((newview != null && contentView != null)) {
				contentView.removeAllViews();
				// Both -1 values are MATCH_PARENT, so the page fills contentView.
				contentView.addView(newview, new android.view.ViewGroup.LayoutParams(-1, -1));
			}
		} else if (flag == 1) {
			startFlipAnimation(0.0F, 90.0F, pagecontroller, flag);
		} else if (flag == 2) {
			startFlipAnimation(360F, 270F, pagecontroller, flag);
		}
	}

	public static Hexin getInstance() {
		return instance;
	}

	private void notifyTabChanged(int tabId) {
		tabController.onTabSelected(tabId);
	}

	public static boolean isSwitching(Hexin hexinObj) {
		return hexinObj.switching;
	}

	public static AppFrameBase getMainController(Hexin hexinObj) {
		return hexinObj.mainController;
	}

	public static Class[] getViewConstructorTypes() {
		return viewConstructorTypes;
	}

	public static Dialog getTipDialog(Hexin hexinObj) {
		return hexinObj.tipDialog;
	}

	public static Dialog getProgressDialog(Hexin hexinObj) {
		return hexinObj.progressDialog;
	}

	/**
	 * One-shot: PendingCheckTask runs after 6 seconds on the Timer's own thread; the timer is
	 * handed to the task and this method keeps no reference to it.
	 */
	private void startSplashTimer() {
		Timer timer = new Timer();
		timer.schedule(new PendingCheckTask(this, timer), 6000L);
	}

	/**
	 * Acts only when extra ACCESS equals "PUSH" and PUSH_ID is 0 or more, sending message 26
	 * carrying the id after 1 second. The finally block removes both keys from the bundle on every
	 * path past the empty check, including the early returns.
	 */
	private void handlePushIntent() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null || bundle.isEmpty())
			return;
		try {
			String s = bundle.getString("ACCESS");
			if (!"PUSH".equals(s))
				return;
			int pushId = bundle.getInt("PUSH_ID", -1);
			if (pushId < 0)
				return;
			Message message = new Message();
			message.obj = Integer.valueOf(pushId);
			message.what = 26;
			handler.sendMessageDelayed(message, 1000L);
		} finally {
			bundle.remove("ACCESS");
			bundle.remove("PUSH_ID");
		}
	}

	/**
	 * Order matters: the app frame receives the controller as its frame and as a listener before
	 * start(), and tabController.initialize runs after the frame has started; both receivers
	 * registered here are unregistered in onDestroy.
	 */
	private void initComponents() {
		// Relies on onCreate having set instance and handler just before this call.
		tabController = new TabController(instance, handler);
		mainController = AppFrameHolder.getAppFrame();
		((AppFrame) mainController).setFrame(tabController);

		// 注册一个listener
		((AppFrame) (AppFrame) mainController).addListener(tabController);
		mainController.start();
		tabController.initialize();
		batteryLowReceiver = new BetteryLowReceiver();

		// 预先注册电池低的监听器
		IntentFilter intentfilter = new IntentFilter(Intent.ACTION_BATTERY_LOW);
		registerReceiver(batteryLowReceiver, intentfilter);
		screenStateReceiver = new QuitWeiTuoReceiver();

		// 注册监听块的关屏亮屏广播
		IntentFilter intentfilter1 = new IntentFilter();
		intentfilter1.addAction(Intent.ACTION_SCREEN_OFF);
		intentfilter1.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenStateReceiver, intentfilter1);
	}

	/**
	 * Used when onCreate sees a recreated instance; finish() ends this activity, so state is not
	 * restored here.
	 */
	private void openLogoActivity() {
		Intent intent = new Intent(this, AndroidLogoActivity.class);
		intent.setFlags(0x40000);
		startActivity(intent);
		finish();
	}

	/**
	 * ResolveUtil maps the action bar page's id to a landscape frame id, 0 meaning none. With a
	 * frame, page states are saved, the queue page refreshed, selection marked refreshing and
	 * LandscapeActivity opened with request code 1, frame id and stock code; without one,
	 * orientation 1 (SCREEN_ORIENTATION_PORTRAIT) is requested.
	 */
	private void switchToLandscape() {
		ActionBarPage actionbarpage = Hexin.tabController.getActionBarPage();
		int FrameId = ResolveUtil.resolveId(actionbarpage.getPageId(), 0);
		if (FrameId != 0) {
			// Set before launching so onResume and onConfigurationChanged skip orientation
			// handling until the next onResume clears it.
			stateHolder.flag = true;
			String s = actionbarpage.getPageId2();
			PageController pagecontroller = Hexin.tabController.getCurrentPage();
			if (pagecontroller instanceof ActionBarPage)
				((ActionBarPage) pagecontroller).savePageStates();
			if (pagecontroller instanceof PageQueue)
				((PageQueue) pagecontroller).refreshCurrentPage();
			SelectionState selectionstate = RequestSender.getSelectionState();
			if (selectionstate != null)
				selectionstate.setRefreshing(true);
			Intent intent = new Intent();
			intent.setClass(this, LandscapeActivity.class);
			intent.setFlags(0x40000);
			Bundle bundle = new Bundle();
			bundle.putInt("landscapeFrameId", FrameId);
			bundle.putString("stockCode", s);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
		} else {
			setRequestedOrientation(1);
		}
	}

	/**
	 * Stops CommunicationService, then kills this process, so nothing after this call in onDestroy
	 * runs.
	 */
	private void exitApp() {
		stopService(new Intent(this, CommunicationService.class));
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Sends an account query only for a known, non-test user with an empty or null mobile record
	 * whose "simple_database" preference under the user name is false. The request is registered
	 * first to obtain the session id that the send uses; on RegistryException the trace is printed
	 * and nothing is sent.
	 */
	private void checkAccount() {
		UserInfo userinfo = RequestSender.getUserInfo();
		boolean isTestUser = userinfo != null && userinfo.isTestUser();
		String s = null;
		if (userinfo != null)
			s = userinfo.getMobileRecord();
		if (!isTestUser && (s == null || "".equals(s))) {
			AccountRequest accountrequest = new AccountRequest();
			if (userinfo != null && !SharedPrefsUtil.getBoolean(this, "simple_database", userinfo.getUserName(), false)) {
				accountrequest.setSaved(false);
				try {
					int i = ClientRegistry.register(accountrequest);
					accountrequest.setSessionId(i);
					RequestSender.sendRequest(2016, 1002, i, buildAuthQuery(userinfo.getUserName()), true, true);
				} catch (RegistryException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * When the login info holds a value, it is decoded with key "1" and split on ':'. If field 1
	 * is "1", field 4 equal to "0" means read-only, and fields 5 and 3 become the name and code of
	 * the current stock, so the string then needs at least six fields. The label, a phone number,
	 * is then passed to WeituoYybManager.
	 */
	private void loadLoginInfo() {
		try {
			if (RequestSender.getLoginInfo().getValue() != null) {
				String[] s;
				String s1 = StringCodec.decode(RequestSender.getLoginInfo().getValue(), "1");
				s = s1.split(":");
				SelectionState selectionstate = RequestSender.getSelectionState();
				if (selectionstate != null) {
					selectionstate.setParts(s);
					if (s[1].equals("1")) {
						if (s[4].equals("0"))
							selectionstate.setReadOnly(true);
						else
							selectionstate.setReadOnly(false);
						NamedValue namedvalue = new NamedValue(s[5], s[3]);
						selectionstate.setCurrentStock(namedvalue);
					}
				}
				// Cleared so the same login string is applied only once.
				RequestSender.getLoginInfo().setValue(null);
			}

			// 获取到了手机号码，那么丢给营业部管理器，用于获取营业部信息
			System.out.println("phoneNum=" + RequestSender.getLoginInfo().getLabel());
			if (RequestSender.getLoginInfo().getLabel() != null) {
				String s1 = RequestSender.getLoginInfo().getLabel();
				WeituoYybManager.getInstance(this).saveMobile(s1);
				if (WeituoLogin.weituoLoginInstance != null
						&& !WeituoLogin.weituoLoginInstance.isFirstRequst) {
					WeituoLogin.weituoLoginInstance.requestYYB();
				}
			}
		} catch (RemoteException remoteexception) {
			remoteexception.printStackTrace();
		}
	}

	/**
	 * Returns null when contentView's parent is not a ViewGroup.
	 */
	public ViewGroup getContentParent() {
		return contentView.getParent() instanceof ViewGroup ? (ViewGroup) contentView.getParent() : null;
	}

	public void setTabMode(int tabmode) {
		tabMode = tabmode;
	}

	/**
	 * Posted to the handler, so the dialog runnable runs in a later message rather than inside
	 * this callback.
	 */
	@Override
	public void onPageAdded(PageController pagecontroller) {
		handler.post(new ShowDialogRunnable(this, pagecontroller));
	}

	@Override
	public void onPageSelected(PageController pagecontroller, int flag) {
		if (pagecontroller != null)
			switchView(pagecontroller, flag);
	}

	protected void setLayoutFactory() {
		LayoutInflater layoutinflater = getLayoutInflater();
		layoutinflater.setFactory(new IconMenuFactory(this));
	}

	/**
	 * Reselecting the current tab only refreshes it. Moving to tab 0 sends event 6629; moving to
	 * tab 3 sends 6628 only while selection state is subscribed, then clears the subscription so
	 * it fires once. Every real change ends by notifying the controller.
	 */
	@Override
	public void onTabChanged(int currentTaIndex, int nextTabIndex) {
		if (currentTaIndex != nextTabIndex) {
			if (nextTabIndex == 0) {
				tabController.sendEvent(6629);
			} else {
				if (nextTabIndex == 3) {
					if (AppFrameHolder.getAppFrame() != null) {
						SelectionState selectionState = RequestSender.getSelectionState();
						if (selectionState != null && selectionState.isSubscribed()) {
							tabController.sendEvent(6628);

							selectionState.setSubscribed(false);
						}
					}
				}
			}
			notifyTabChanged(nextTabIndex);
		} else {
			tabController.refreshTab(currentTaIndex);
		}
	}

	/**
	 * Only request code 1, the landscape activity, with result data is handled: the tab listener
	 * is re-added, and the returned stock code is used to build pendingFrame for onResume. A name
	 * is looked up only when the code arrives without one; if a name was returned, the stored
	 * value stays null. super always runs.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 1 && mainController != null && intent != null) {
			if (mainController instanceof AppFrame) {
				((AppFrame) (AppFrame) mainController).addListener(tabController);
			}
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String stockCode = bundle.getString("stockCode");
				String stockName = bundle.getString("stockName");
				NamedValue namedvalue = null;
				if (stockCode != null && stockName == null) {
					stockName = RequestSender.getStockName(stockCode);
					NamedValue namedvalue2 = new NamedValue(stockName, stockCode);
					namedvalue = namedvalue2;
				}
				// Bundle.getInt gives 0 when portraitFrameId is missing.
				int k = bundle.getInt("portraitFrameId");
				pendingFrame = new ValueHolder(k);
				pendingFrame.setValue(namedvalue);
				tabController.setStock(k, stockCode, stockName);
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Ignored while a landscape hand-off is pending, in the special state or while switching; only
	 * a landscape orientation leads to switchToLandscape, and any exception is printed.
	 */
	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		if (!stateHolder.flag && !stateHolder.isSpecialState() && !switching) {
			try {
				if (!stateHolder.flag && !stateHolder.isSpecialState()) {
					AppWindow appsession = RequestSender.getAppSession();
					if (appsession != null)
						appsession.getFrame().getFrameId();
					if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
						switchToLandscape();
					} else {
						int configurationOrientation = configuration.orientation;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Creation forks on wasKilled: a recreated instance goes straight to the logo activity,
	 * leaving handler, stateHolder and tabController unset by this instance.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String flag = intent.getStringExtra("hexin1234");
		String flag1 = intent.getStringExtra("phoneNum"); // 交易传过来的手机号
		System.out.println("Hexin_onCreate:flag=" + flag);
		
		if ("hexin4321".equals(flag)) {
			// 标识当前是由理财过渡页面跳转过来的
			HexinApplication.instance.setTransitioning(true);
			WeituoYybManager.getInstance(this).saveMobile(flag1);
		}

		if (android.os.Build.VERSION.SDK_INT >= 14) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setBackgroundDrawable(getResources().getDrawable(DrawableRes.ACTION_BAR_BG));
		}

		WindowManager wmanager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		displayMetrics = new DisplayMetrics();
		wmanager.getDefaultDisplay().getMetrics(displayMetrics);
		// 设备每英寸像素点数目不同，要处理适配性
		TradeLayoutConfig.baseValue = (float) displayMetrics.densityDpi / 100;
		

		if (wasKilled(savedInstanceState)) {
			openLogoActivity();
		} else {
			instance = this;
			handler = new MainHandler(this);
			stateHolder = new PageState(this);
			initComponents();
			AppInitializer.init(this);
			startSplashTimer();

			// Registers this activity with ShutdownService only when that service instance exists.
			if (ShutdownService.getInstance() != null)
				ShutdownService.getInstance().setHexin(this);
		}

	}

	/**
	 * populateMenu runs only when no menu items exist yet. On API 14 and above two items, 6034 and
	 * 6815, are added to the overflow and true is returned; below that the icon factory is
	 * installed and super's result is returned.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean flag = true;
		if (menuItems == null)
			populateMenu(menu);
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			MenuItem item = menu.add(Menu.FIRST,
					6034,
					Menu.NONE, getResources().getString(StringRes.MENU_ITEM_A));
			MenuItem item2 = menu.add(Menu.FIRST,
					6815,
					Menu.NONE, getResources().getString(StringRes.MENU_ITEM_B));
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		} else {
			setLayoutFactory();
			flag = super.onCreateOptionsMenu(menu);
		}
		return flag;
	}

	/**
	 * Everything runs inside one try block, so an exception in any step skips the rest, process
	 * kill included.
	 */
	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			CommunicationService communicationservice = CommunicationService.getInstance();
			if (communicationservice != null)
				communicationservice.setServiceState(5);

			unregisterReceiver(batteryLowReceiver);
			unregisterReceiver(screenStateReceiver);
			HexinApplication hexinapplication = (HexinApplication) getApplication();
			hexinapplication.flushQuitPending();
			if ((progressDialog != null && progressDialog.isShowing()))
				progressDialog.dismiss();

			FloatingToast.cancelCurrent();
			FrameComponentCache.getInstance().releaseCaches();
			RequestSender.shutdown();
			// Kept last because killing the process ends execution.
			exitApp();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Key codes are KeyEvent constants: 82 MENU, 84 SEARCH, 4 BACK. With a network, MENU is
	 * consumed when the menu list is empty or the session page is ready. SEARCH dispatches message
	 * 2299 and BACK goes to tabController; both return true, and other keys return super's result.
	 */
	@Override
	public boolean onKeyDown(int keycode, KeyEvent keyevent) {
		boolean flag = true;
		if (NetUtils.isNetworkAvailable()) {
			if (keycode == 82 && menuItems != null && menuItems.size() == 0) {
				return flag;
			}
			if (keycode == 82 && NetUtils.isNetworkAvailable()) {
				AppWindow appsession = RequestSender.getAppSession();
				if (appsession != null && appsession.getPage().isPageReady()) {
					return flag;
				}
			}
		}
		if (keycode == 84) {
			ValueMessage requestmessage = new ValueMessage(1, 2299);
			RequestDispatcher.dispatch(requestmessage);
		} else if (keycode == 4) {
			tabController.handleKey(keycode);
		} else {
			flag = super.onKeyDown(keycode, keyevent);
		}
		return flag;
	}

	/**
	 * Applies handlePushIntent's checks to the new intent; missing extras are ignored.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = null;
		if (intent != null)
			bundle = intent.getExtras();
		if (bundle != null)
			try {
				String s = bundle.getString("ACCESS");
				if (!"PUSH".equals(s))
					return;
				int i = bundle.getInt("PUSH_ID", -1);
				if (i < 0)
					return;
				Message message = new Message();
				message.obj = Integer.valueOf(i);
				message.what = 26;
				handler.sendMessageDelayed(message, 1000L);
			} finally {
				bundle.remove("ACCESS");
				bundle.remove("PUSH_ID");
			}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		if (menuitem != null)
			tabController.handleMenuItem(tabMode, menuitem);
		// Always reports the item as consumed, whether or not one was passed.
		return true;
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Mirrors setContext in onResume, so PushManager holds this activity only while it is in
		// the foreground.
		PushManager.getInstance().clearContext();
		stateHolder.state = 5;
		if (mainController != null)
			mainController.stop();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Rebuilt on every preparation; below API 14 it returns true without calling super.
		populateMenu(menu);
		if (tabController != null)
			tabMode = tabController.getMenuState(tabMode);
		return android.os.Build.VERSION.SDK_INT >= 14 ? super.onPrepareOptionsMenu(menu) : true;
	}

	/**
	 * Runs before onStart when the activity returns. A user who is neither logged in nor offline
	 * gets an account check, and the tab listener is added again.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (AppFrameHolder.getAppFrame() != null) {
			SelectionState selectionState = RequestSender.getSelectionState();
			if (selectionState != null) {
				boolean flag2 = selectionState.isLoggedIn();
				boolean flag3 = selectionState.isOffline();
				if (!flag2 && !flag3) {
					checkAccount();
				}
				selectionState.setRefreshing(false);
			}
		}
		stateHolder.state = 2;
		((AppFrame) (AppFrame) mainController).addListener(tabController);
	}

	/**
	 * Does its main work only after tabs exist and when not returning from landscape; a pending
	 * landscape flag is cleared instead. Online, pendingFrame is handed over once; offline, null
	 * is passed. Still being in landscape leads to switchToLandscape again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		PushManager.getInstance().setContext(this);
		stateHolder.state = 6;
		if (initialized && !stateHolder.flag) {
			SelectionState selectionstate = RequestSender.getSelectionState();
			if (selectionstate != null) {
				if (!selectionstate.isOffline()) {
					mainController.setPendingFrame(pendingFrame);
					pendingFrame = null;
				} else {
					mainController.setPendingFrame(null);
				}
				selectionstate.setRefreshing(false);
			}
			Configuration configuration = getResources().getConfiguration();
			if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				switchToLandscape();
			} else {
				int configurationOrientation = configuration.orientation;
			}
		} else if (stateHolder.flag) {
			stateHolder.flag = false;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		// Marks the saved state so that wasKilled sends a recreated activity to the logo screen.
		bundle.putBoolean("killed", true);
	}

	@Override
	protected void onStart() {
		// Flag 1 is BIND_AUTO_CREATE; the remote service is named by explicit class.
		bindService(new Intent(IRemoteService.class.getName()).setClassName(this, "com.evtanix.android.remoteconnect.aidl.RemoteServiceForDLWT"), serviceConnection, 1);
		CommunicationService communicationservice = CommunicationService.getInstance();
		if (communicationservice != null)
			communicationservice.updateSessionState("Hexin", 1);
		((HexinApplication) getApplicationContext()).flushQuitPending();
		super.onStart();
		// handler is null on the killed path, where onCreate did not build it.
		if (handler != null)
			handler.sendEmptyMessage(23);
		stateHolder.state = 3;
	}

	@Override
	protected void onStop() {
		CommunicationService communicationservice = CommunicationService.getInstance();
		if (communicationservice != null) {
			communicationservice.updateSessionState("Hexin", 2);
			SelectionState selectionState = RequestSender.getSelectionState();
			// The monitor starts only when nobody is logged in and not offline (or there is no
			// selection state) and "ping_record_available" is non-zero.
			if ((selectionState == null)
					|| (!selectionState.isLoggedIn() && !selectionState
							.isOffline())) {
				ResourceLoader settingsStore = RequestSender.getSettingsStore();
				int i = 0;
				if (settingsStore != null) {
					i = settingsStore.getInt("ping_record_available", 0);
				}
				if (i != 0) {
					communicationservice.startMonitor();
				}
			}
		} else {
			Logger2.warn("Hexin", "CommunicationService is null ");
		}
		super.onStop();
		// Null-checked because the killed path never creates stateHolder.
		if (stateHolder != null)
			stateHolder.state = 4;
	}

	@Override
	protected void onUserLeaveHint() {
		((HexinApplication) getApplicationContext()).restartQuitTimer();
		super.onUserLeaveHint();
	}
}

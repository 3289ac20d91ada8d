/*
 * Builds a horizontal bar of three buttons after inflation, one per entry of the parallel title,
 * background and frame id arrays. Each button is tagged with its frame id, and the one at the
 * default index starts selected. Clicks map the tag back to an index: non-default, non-trade
 * buttons dispatch a page request, the default button only moves the highlight, and the trade
 * button picks a route from the login flag, the session's mobile number and the remotewt resource.
 * A missing mobile triggers an account query whose reply comes back through receive and
 * handleQueryAccount, which stores the number or posts a bind task. The two-argument constructor
 * also registers the bar for frame stack changes, which repost the default selection.
 */
package com.evtanix.ui.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtanix.app.AndroidAppFrame;
import com.evtanix.plat.android.gpad.HexinApplication;
import com.evtanix.plat.android.gpad.LogoActivity;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.util.BindMobile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppGateway;
import unnamed.AttrIds;
import unnamed.BindMobileTask;
import unnamed.ClientRegistry;
import unnamed.DataRecord;
import unnamed.DialogDismissClickListener2;
import unnamed.DialogDismissListener4;
import unnamed.FrameChangeListener;
import unnamed.NavigationContextTask;
import unnamed.NavigationSelectTask;
import unnamed.NavigationStateTask;
import unnamed.NetworkReceiver;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.RegistryException;
import unnamed.ResponseMessage;
import unnamed.ValueMessage;
import unnamed.UserInfo;
import unnamed.UiStackManager;
import unnamed.ValueHolder3;
import unnamed.XmlRecordParser;

public class NavigationBar extends LinearLayout
	implements android.view.View.OnClickListener, PacketReceiver, NetworkReceiver {

	/**
	 * Index constants; the trade index 2 is the button whose clicks go through login and mobile
	 * checks instead of a direct page request.
	 */
	private final int buttonCount = 3;
	private final int indexLeft = 0;
	private final int indexMiddle = 1;
	private final int indexTrade = 2;
	
	/**
	 * Index of the button selected at build time, and the only non-trade index whose clicks just
	 * move the highlight; read from styled attribute 7 in the two-argument constructor, defaulting
	 * to the middle button.
	 */
	private int defaultSelect = indexMiddle;
	private FrameChangeListener frameChangeListener;
	private ArrayList buttonList;
	private int[] buttonBackgrounds;
	private String buttonTitles[];
	/**
	 * Parallel to buttonBackgrounds and the title array: entry i becomes button i's tag, and
	 * onClick searches this array to turn a tag back into an index.
	 */
	private int[] frameIds;
	private Button selectedButton;
	protected int paddingLeft;
	protected int paddingTop;
	protected int paddingRight;
	protected int paddingBottom;
	protected ColorStateList textColor;
	protected int textSize;
	/**
	 * Holds the index last recorded by onClick, seeded with defaultSelect.
	 */
	private ValueHolder3 frameTracker;


	public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		buttonList = new ArrayList();
		buttonTitles = null;
		buttonBackgrounds = (new int[] {
				R.drawable.button_bar_left_big, R.drawable.button_bar_middle_big, R.drawable.button_bar_right_big
			}
);
		frameIds = (new int[] {
                2710, 2238, 1260
            }
		);
		selectedButton = null;
	}

	public NavigationBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		buttonList = new ArrayList<Button>();
		buttonTitles = null;
		buttonBackgrounds = (new int[] {
				R.drawable.button_bar_left_big, R.drawable.button_bar_middle_big, R.drawable.button_bar_right_big
			}
);
		frameIds = (new int[] {
                2710, 2238, 1260
            }
		);
		selectedButton = null;
		if(context != null && attrs != null)
		{
			// Attribute indexes are not in visual order: 1 is left, 2 right, 3 top, 4 bottom;
			// missing paddings and text size fall back to 0.
			TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.attrGroup42);
            // Index 0 is read and its value discarded.
            ta.getDimensionPixelSize(0, -1);
            paddingLeft = ta.getDimensionPixelSize(1, 0);
            paddingTop = ta.getDimensionPixelSize(3, 0);
            paddingRight = ta.getDimensionPixelSize(2, 0);
            paddingBottom = ta.getDimensionPixelSize(4, 0);
            textColor = ta.getColorStateList(5);
            textSize = ta.getDimensionPixelSize(6, 0);
            defaultSelect = ta.getInteger(7, indexMiddle);
            ta.recycle();
		}
		// Only this constructor sets the orientation, creates frameTracker and registers the bar
		// as a frame listener; the other two constructors leave all three undone.
		setOrientation(LinearLayout.HORIZONTAL);
		frameTracker = new ValueHolder3();
		frameTracker.setValue(defaultSelect);
		((UiStackManager) AndroidAppFrame.getInstance().getAppContext()).addFrameListener(this);
	}

	public NavigationBar(Context context)
	{
		super(context);
		buttonList = new ArrayList();
		buttonTitles = null;

		buttonBackgrounds = (new int[] {
				R.drawable.button_bar_left_big, R.drawable.button_bar_middle_big, R.drawable.button_bar_right_big
			}
);
		frameIds = (new int[] {
                2710, 2238, 1260
            }
		);
		selectedButton = null;
	}

	public static Button getSelectedButton(NavigationBar navigationbar)
	{
		return navigationbar.selectedButton;
	}

	/**
	 * The string array must hold at least buttonCount titles, otherwise indexing it throws. Text
	 * size is applied in raw pixels to match getDimensionPixelSize.
	 */
	private void initButtons()
	{
		buttonTitles = getResources().getStringArray(R.array.NavigationBarBtnNames);
		for(int i = 0; i < buttonCount; i++)
		{
			Button button = new Button(getContext());
            button.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            button.setTextColor(textColor);
            button.setSingleLine();
            button.setText(buttonTitles[i]);
            int nBackground = buttonBackgrounds[i];
            button.setBackgroundResource(nBackground);
            // Stored as a string, so onClick must parse it back with Integer.valueOf.
            button.setTag(String.valueOf(frameIds[i]));
            // With defaultSelect in 0..2 exactly one button starts selected; any other value
            // leaves all of them unselected and selectedButton null.
            if(defaultSelect == i)
            {
                button.setSelected(true);
                selectedButton = button;
            } else
            {
                button.setSelected(false);
            }
            buttonList.add(button);
            button.setOnClickListener(this);
            addView(button);
        }

	}

	private void postFrameSelect(int index)
	{
		// Posting defers the selection task to the view's message queue instead of running it
		// inside the frame-change callback.
		NavigationSelectTask task = new NavigationSelectTask(this, index);
		post(task);
	}

	private void launchDlwtApp(Context context)
	{
		File cacheDir = context.getCacheDir();
		String strCacheFile = (new StringBuilder(String.valueOf(cacheDir.getAbsolutePath()))).append("/dlwt_temp.apk").toString();
		Intent intent = new Intent();
		// Explicit component built from two string resources; the activity starts only if
		// checkApkInstalled finds something that resolves the intent, otherwise the call does
		// nothing.
		intent.setComponent(new ComponentName(getResources().getString(R.string.dlwt_componentname), getResources().getString(R.string.dlwt_classname)));
		
		intent.putExtra("hexin1234", "hexin4321");
		UserInfo userInfo = AppGateway.getSession();
		
		// The phone extra is attached only when a session exists.
		if(userInfo != null)
		{
			intent.putExtra("phoneNum", userInfo.getPhoneNumber());
		}
		if(checkApkInstalled(getContext(), intent))
		{
			getContext().startActivity(intent);
		}
	}

	private void handleQueryAccount(ResponseMessage msg)
	{
		// Only type 4 responses are parsed; every other type returns with no effect.
		switch(msg.getType())
		{
			case 4:
				DataRecord record = new DataRecord();
				InputStream is = new ByteArrayInputStream(msg.getBody());
				XmlRecordParser.parseResponse(is, record);
				// The body must parse into a record named query_account; any other name, or a null
				// or empty item list, leaves everything unchanged.
				if(record.name != null && record.name.equals("query_account"))
				{
					Vector items = record.items;
					if(items != null && items.size() > 0)
					{
						HashMap phonemap = (HashMap)items.get(0);
						String phone = (String)phonemap.get("ckmobile");
						// A missing or empty ckmobile in the first item posts the bind task.
						// Otherwise the number is stored on the session and remotewt decides the
						// next step: "0" posts the state task, "1" the context task, and any other
						// value does nothing.
						if(phone == null || phone.length() == 0)
						{
							post(new BindMobileTask(this));
						} else
						{
							UserInfo userInfo = AppGateway.getSession();
							if(userInfo != null)
							{
								userInfo.setPhoneNumber(phone);
							}
							if("0".equals(getContext().getString(R.string.remotewt)))
							{
								post(new NavigationStateTask(this));
							} else
							if("1".equals(getContext().getString(R.string.remotewt)))
							{
								post(new NavigationContextTask(this));
							}
						}
					}
				}
				break;
			default:
				return;
		}
	}

	/**
	 * Static accessors that hand another object a private method or field of the given bar.
	 */
	public static void launchDlwtAppFor(NavigationBar navigationbar, Context context)
	{
		navigationbar.launchDlwtApp(context);
	}

	public static void setSelectedButton(NavigationBar navigationbar, Button button)
	{
		navigationbar.selectedButton = button;
	}

	public static void routeByLoginStateFor(NavigationBar navigationbar, boolean flag)
	{
		navigationbar.routeByLoginState(flag);
	}

	/**
	 * Logged in goes to page 2680. Logged out but holding a valid mobile number goes to page 2602.
	 * Anything else, a missing session included, goes to the login page with a notice.
	 */
	private void routeByLoginState(boolean isLoggedIn)
	{
		if(isLoggedIn)
		{
			ValueMessage requestPage = new ValueMessage(1, 2680);
			AppGateway.dispatchPacket(requestPage);
		} else
		{
			UserInfo userInfo = AppGateway.getSession();
			// A test user is handled the same way as a missing session.
			if(userInfo == null || userInfo.isTestUser())
			{
				ValueMessage loginPage = new ValueMessage(1, LogoActivity.loginPage);
				AppGateway.dispatchPacket(loginPage);
				showDialog(getResources().getString(R.string.notice), getResources().getString(R.string.login_notice));
			} else
			if(userInfo.getPhoneNumber() != null && checkMobilePhonenumber(userInfo.getPhoneNumber()))
			{
				ValueMessage tradingPage = new ValueMessage(1, 2602);
				AppGateway.dispatchPacket(tradingPage);
			} else
			{
				ValueMessage loginPage = new ValueMessage(1, LogoActivity.loginPage);
				AppGateway.dispatchPacket(loginPage);
				showDialog(getResources().getString(R.string.notice), getResources().getString(R.string.login_notice));
			}
		}
	}

	public static ArrayList getButtonList(NavigationBar navigationbar)
	{
		return navigationbar.buttonList;
	}

	/**
	 * Mirrors the logged-out branch of routeByLoginState, but a valid mobile launches the external
	 * app instead of requesting page 2602; with no session at all only a short toast appears.
	 */
	private void checkMobileAndLaunch()
	{
		UserInfo userInfo = AppGateway.getSession();
		if(userInfo != null)
		{
			if(userInfo.isTestUser())
			{
				ValueMessage loginPage = new ValueMessage(1, LogoActivity.loginPage);
				AppGateway.dispatchPacket(loginPage);
				showDialog(getResources().getString(R.string.notice), getResources().getString(R.string.login_notice));
			} else
			if(userInfo.getPhoneNumber() != null && checkMobilePhonenumber(userInfo.getPhoneNumber()))
			{
				launchDlwtApp(getContext());
			} else
			{
				ValueMessage loginPage = new ValueMessage(1, LogoActivity.loginPage);
				AppGateway.dispatchPacket(loginPage);
				showDialog(getResources().getString(R.string.notice), getResources().getString(R.string.login_notice));
			}
		} else
		{
			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(getContext(), "userInfo==null", 0).show();
		}
	}

	/**
	 * Accepts exactly 11 digits starting with 1: "12345678901" passes, while "1234567890" (10
	 * digits) and "+12345678901" fail. Null and empty input return false before the pattern is
	 * compiled.
	 */
	public static boolean checkMobilePhonenumber(String phone)
	{
		if(phone == null || phone.length() == 0)
		{
			return false;
		} else
		{
			Pattern p = Pattern.compile("^1\\d{10}$");
			Matcher m = p.matcher(phone);
			return m.matches();
		}
	}


	/**
	 * Runtime.exec splits the command string on whitespace and returns without waiting for the
	 * process; only an IOException from starting it is caught and printed.
	 */
	public static void chmod(String permission, String path)
	{
		try
		{
			String command = (new StringBuilder("chmod ")).append(permission).append(" ").append(path).toString();
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}


	public static void installAPK(Context context, String sFileName)
	{
		chmod("644", sFileName);
		Intent intent = new Intent("android.intent.action.VIEW");
		// 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which starting an activity from a context
		// that may not be an Activity requires.
		intent.addFlags(0x10000000);
		// The file URI combined with the package-archive MIME type is what the system package
		// installer handles.
		intent.setDataAndType(Uri.parse("file://" + sFileName), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * True when at least one activity resolves the intent.
	 */
	public boolean checkApkInstalled(Context context, Intent intent)
	{
		PackageManager pManager = context.getPackageManager();
		List list = pManager.queryIntentActivities(intent, 0);
		return list.size() != 0;
	}

	public void createBindMobileDialog(String phoneNum)
	{
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated without a parent, so the layout's own root layout parameters are not applied.
		View view = inflater.inflate(R.layout.page_bind_mobile, null);
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
		builder.setView(view);
		Dialog dialog = builder.create();
		// A BindMobile root receives the dialog so it can close it itself; any other root is shown
		// without that link.
		if(view instanceof BindMobile)
		{
			((BindMobile)view).setDialog(dialog);
		}
		dialog.setOnDismissListener(new DialogDismissListener4(this));
		dialog.show();
	}

	/**
	 * Called with the new top frame id. It reposts the selection only when the top frame is the
	 * default button's own frame: defaultSelect 1 with top frame 2238 posts index 1. The trade
	 * frame 1260, and any mismatch, is ignored.
	 */
	public void frameStackChanged(int nContextId)
	{
		Log.e("NavigationBar", "topFrameId="+nContextId);
		if(nContextId == 2238 && defaultSelect == 1)
		{
			postFrameSelect(1);
		} else
		if(nContextId == 2710 && defaultSelect == 0)
		{
			postFrameSelect(0);
		}
	}

	public int getDefSelect()
	{
		return defaultSelect;
	}

	public FrameChangeListener getFrameChangeListener()
	{
		return frameChangeListener;
	}


	public void onClick(View v)
	{
        Button button = (Button)v;
        // Tags come from initButtons; the linear scan turns the frame id into its array index, so
        // tag "2710" gives index 0.
        int nFrameIdForTag = Integer.valueOf((String)v.getTag()).intValue();
        // get pageid of navigation bar
        int nIndex = -1;
        for(int i = 0; i < frameIds.length; i++)
        {
            if(frameIds[i] == nFrameIdForTag)
                nIndex = i;
        }

        // Example with defaultSelect 1: the left button gives index 0, which is neither 2 nor 1.
        // Its frame id is stored on the application and dispatched as a page request, and the
        // highlight is not moved.
        if(nIndex != indexTrade && nIndex != defaultSelect)
        {
            Log.e("NavigationBar", "index != BTN_JIAOYI && index != this.defSelect");
            Log.e("NavigationBar", "index="+nIndex+" frameId:"+nFrameIdForTag+" defSelect="+defaultSelect);
            HexinApplication app = (HexinApplication)getContext().getApplicationContext();
            app.setIdCode(nFrameIdForTag);
            ValueMessage idCodePage = new ValueMessage(1, nFrameIdForTag);
            AppGateway.dispatchPacket(idCodePage);
        } else
        if(nIndex == indexLeft && nIndex == defaultSelect)
        {
            if(selectedButton != null)
                selectedButton.setSelected(false);
            button.setSelected(true);
            selectedButton = button;
        } else
        if(nIndex == indexMiddle && nIndex == defaultSelect)
        {
            if(selectedButton != null)
                selectedButton.setSelected(false);
            button.setSelected(true);
            selectedButton = button;
        } else
        if(nIndex == indexTrade)
        {
            if(selectedButton != null)
                selectedButton.setSelected(false);
            button.setSelected(true);
            selectedButton = button;
            // Login state is read from the UI manager's selected flag at click time.
            boolean isLoggedIn = AndroidAppFrame.getInstance().getUiManager().getSelected();
            UserInfo userInfo = AppGateway.getSession();
            // A logged-in account with no mobile known yet is asked for it first; the reply routes.
            if(!isLoggedIn && userInfo != null && !userInfo.isTestUser() && !checkMobilePhonenumber(userInfo.getPhoneNumber()))
                request();
            else
            if("0".equals(getContext().getString(R.string.remotewt)))              {
                // remotewt "0" routes to a page and "1" launches the external app; any other value
                // stops after moving the highlight.
                routeByLoginState(isLoggedIn);
            } else
            if("1".equals(getContext().getString(R.string.remotewt)))
            {
                checkMobileAndLaunch();
            }
        }
        // Runs after every branch, recording the clicked index.
        frameTracker.setValue(nIndex);
	}


	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Buttons need the inflated bar and its resources, so they are created here, once per
		// inflation.
		initButtons();
	}

	public void receive(PacketInfo packetInfo)
	{
		// Only ResponseMessage packets are handled; other packets are ignored.
		if(packetInfo instanceof ResponseMessage)
		{
			handleQueryAccount((ResponseMessage)packetInfo);
		}
	}

	/** Asks the auth service for the mobile bound to the session's account (query_account). */
	public void request() {
		try {
			// The bar is passed to ClientRegistry.register and the result goes with the request;
			// if registration throws, the exception is printed and no request is sent.
			AppGateway.sendRequestPlain(2016, 1002, ClientRegistry.register(this),
					com.evtanix.duliweituo.plat.android.Hexin.buildAuthQuery(AppGateway.getSession().getUserName()));
		} catch (RegistryException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies an asset to path in 1024-byte chunks and returns true only when every chunk was
	 * written and flushed, false on any IOException.
	 */
	public boolean retrieveApkFromAssets(Context context, String fileName, String path)
	{
		boolean flag = false;
		InputStream is = null;
		FileOutputStream fos = null;
		try
		{
			is = context.getAssets().open(fileName);
			File file = new File(path);
			// createNewFile leaves an existing file in place, but the FileOutputStream opened next
			// truncates it.
			file.createNewFile();
			fos = new FileOutputStream(file);
			byte buf[] = new byte[1024];
			while(true)
			{
				int realReadLength = is.read(buf);
				if(realReadLength <= 0)
				{
					break;
				}
				fos.write(buf, 0, realReadLength);
	    	}
			fos.flush();
			flag = true;
		}
		catch(IOException e)
		{
			// The finally block still runs after this return and closes both streams, ignoring any
			// close error.
			return flag;
		}
		finally{
			try
			{
				if(fos != null)
				{
					fos.close();
				}
				if(is != null)
				{
					is.close();
				}
			}
			catch(IOException e)
			{
				
			}
		}
        
		return flag;
	}

	/**
	 * Changes only the stored index; buttons already built keep their selection, but later clicks
	 * and frame changes use the new value.
	 */
	public void setDefSelect(int defSelect)
	{
		defaultSelect = defSelect;
	}

	public void setFrameChangeListener(FrameChangeListener frameChangeListener)
	{
		this.frameChangeListener = frameChangeListener;
	}

	public void showDialog(CharSequence title, CharSequence message)
	{
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
		builder.setTitle(title);
		builder.setMessage(message);
		// The single OK button uses DialogDismissClickListener2; the dialog has no other button.
		builder.setPositiveButton(getContext().getResources().getString(R.string.button_ok), new DialogDismissClickListener2(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}

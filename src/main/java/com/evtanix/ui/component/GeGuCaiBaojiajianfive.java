/*
 * Shows twenty quote fields for one stock, taken as ten pairs of ids, in a linear layout and keeps
 * them in step with server data. The stock comes from the application object in the XML
 * constructor or from a KeyValuePair page parameter, and its code is sent as "stockcode=..."
 * through AppGateway, with a receiver id obtained from ClientRegistry. receive() turns a non-empty
 * TableResponse into one value row and one color row per id and posts a task with them;
 * fillColumns places row k in the child tagged "col_k". The lifecycle methods use clearState so
 * that a clear arriving while in the background is held until onForeground. The static screen
 * flag, set in screenChange and reset in request, allows one re-request after an orientation
 * change.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.HexinApplication;

import unnamed.AppGateway;
import unnamed.ClientRegistry;
import unnamed.KeyValuePair;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.RegistryException;
import unnamed.Payload;
import unnamed.BaojiaFiveRefreshTask;
import unnamed.BaojiaFiveUpdateTask;
import unnamed.TableResponse;

public class GeGuCaiBaojiajianfive extends LinearLayout implements PacketReceiver,PageLifecycle {
	/**
	 * Current stock; its value field is the code placed in each request, and the key field is not
	 * read in this class.
	 */
	private KeyValuePair stockInfo;

	/** 五档 */
	private static final int[] columnIds = new int[] {
			156, 157,
			152, 153,
			34, 35,
			32, 33,
			30, 31,
			24, 25,
			26, 27,
			28, 29,
			150, 151,
			154, 155 };
	/**
	 * State 1 clears at once, state 2 holds a clear until onForeground, and state 3 marks the
	 * background. clearState begins at 0, so clear() is a no-op until a lifecycle call sets a
	 * state.
	 */
	public static int STATE_CLEAR_IMMIDIATELY = 1;
	public static int STATE_CLEAR_DELAY = STATE_CLEAR_IMMIDIATELY + 1;
	public static int STATE_CLEAR_NONE = STATE_CLEAR_DELAY + 1;

	// 是否发生了横竖屏切换
	public static Boolean screen = false;
	// 保存个股全局变量
	public HexinApplication hexinapplication;

	/** 设置的延时清屏状态 */
	private int clearState;

	/**
	 * Without initStockInfo here, stockInfo and hexinapplication remain null until
	 * parseRuntimeParam provides a stock.
	 */
	public GeGuCaiBaojiajianfive(Context paramContext) {
		super(paramContext);
	}

	public GeGuCaiBaojiajianfive(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		// Reads back a stock that screenChange stored on the application, which lets request()
		// resend it after the view is recreated.
		initStockInfo();
	}

	/**
	 * 初始化stockInfo
	 */
	private void initStockInfo() {
		// 初始化stockInfo
		try {

			if (hexinapplication == null) {
				hexinapplication = (HexinApplication) this.getContext()
						.getApplicationContext();
			}
			Log.d("wzx", "application is  not null");
			// Exceptions, including a failed cast of the application context, are only logged, and
			// stockInfo stays null.
			stockInfo = hexinapplication.getSecondaryItem();
		} catch (Exception e) {
			Log.d("wzx", "application" + e.getMessage());
		}
	}

	/**
	 * Puts "--" in white back into every field.
	 */
	public static void resetView(GeGuCaiBaojiajianfive paramLinearLayout) {
		paramLinearLayout.resetColumns();
	}

	/**
	 * 更新UI
	 * 
	 * @param paramLinearLayout
	 *            控件
	 * @param paramArrayOfString
	 *            字符串数组
	 * @param paramArray
	 *            颜色数组
	 */
	public static void updateView(GeGuCaiBaojiajianfive paramLinearLayout,
			String[][] paramArrayOfString, int[][] paramArray) {
		paramLinearLayout.fillColumns(paramArrayOfString, paramArray);
	}

	/**
	 * 填充每一栏的数据
	 * 
	 * @param paramArrayOfString
	 *            字符串数组
	 * @param paramArrayOfInt
	 *            颜色数组
	 */
	private void fillColumns(String[][] paramArrayOfString,
			int[][] paramArrayOfInt) {
		// Writes element 0 of row k and of color row k into "col_k" for each row, skipping rows
		// that are null or empty and views not found. With the twenty rows from receive, col_0
		// gets id 156, col_1 gets 157, and col_19 gets 155.
		int j = 0;
		int i = paramArrayOfString.length;
		for (int k = 0;; k++) {
			if (j >= i) {
				return;
			}
			TextView localTextView = (TextView) findViewWithTag("col_" + k);
			if ((localTextView != null) && (paramArrayOfString[k] != null)
					&& (paramArrayOfString[k].length > 0)
					&& (paramArrayOfInt != null) && (paramArrayOfInt.length > 0)) {
				localTextView.setText(paramArrayOfString[k][0]);
				localTextView.setTextColor(paramArrayOfInt[k][0]);
			}
			j++;
		}
	}

	/**
	 * 获取网络连接ID
	 * 
	 * @return 网络连接ID
	 */
	private int getRequestId() {
		int i = 0;
		try {
			// A fresh registration is made per request; a RegistryException leaves the id at 0,
			// and the request still goes out with it.
			i = ClientRegistry.register(this);
		} catch (RegistryException localRegistryException) {
			localRegistryException.printStackTrace();
		}
		return i;
	}

	/**
	 * 重置每一栏（全部显示--）
	 */
	private void resetColumns() {
		// Fills "col_0" up to one view per entry in columnIds, each with "--".
		String[][] arrayOfStrings = new String[columnIds.length][];
		// A color of -1 is 0xFFFFFFFF, opaque white, for every placeholder.
		int[][] arrayOfInt = new int[columnIds.length][];
		for (int k = 0; k < columnIds.length; k++) {
			arrayOfStrings[k] = new String[] { "--" };
			arrayOfInt[k] = new int[] { -1 };
		}
		fillColumns(arrayOfStrings, arrayOfInt);
	}

	/**
	 * 接受推送消息
	 * 
	 * @see unnamed.PacketReceiver#OnNotifyProcess(String)
	 * @param paramString
	 * @return 状态码
	 */
	public int OnNotifyProcess(String paramString) {
		// Pushed text is not handled; the result is 0 for any input.
		return 0;
	}

	/**
	 * 清除内容
	 */
	public void clear() {
		// A clear while in the foreground resets now; after onBackground it only marks a pending
		// clear for onForeground.
		if (this.clearState == STATE_CLEAR_IMMIDIATELY) {
			resetColumns();
		} else if (this.clearState == STATE_CLEAR_NONE) {
			this.clearState = STATE_CLEAR_DELAY;
		}
	}

	/**
	 * 页面onLock生命周期
	 * 
	 * @see unnamed.PageLifecycle#lock()
	 */
	public void lock() {
	}

	/**
	 * 页面onActivity生命周期
	 * 
	 * @see unnamed.PageLifecycle#onActivity()
	 */
	@Override
	public void onActivity() {
	}

	/**
	 * 该页面退到后台时，执行的操作
	 * 
	 * @see unnamed.PageLifecycle#onBackground()
	 */
	public void onBackground() {
		// From here on clear() no longer touches the views but records a deferred clear.
		this.clearState = STATE_CLEAR_NONE;
	}

	/**
	 * 页面完成加载时，执行的操作
	 * 
	 * @see unnamed.PageLifecycle#onPageFinishInflate()
	 */
	public void onPageFinishInflate() {
	}

	/**
	 * 该页面执行前台时所做的操作
	 * 
	 * @see unnamed.PageLifecycle#onForeground()
	 */
	public void onForeground() {
		// A clear that was deferred while in the background is applied before the page returns to
		// immediate mode.
		if (this.clearState == STATE_CLEAR_DELAY) {
			resetColumns();
		}
		this.clearState = STATE_CLEAR_IMMIDIATELY;
	}

	/**
	 * 在缓存中去掉注册用户接口。使其不再接受任何网络数据。
	 * 
	 * @see unnamed.PageLifecycle#onRemove()
	 */
	public void onRemove() {
		ClientRegistry.unregisterClient(this);
	}

	/**
	 * 解析页面跳转后传入的参数。
	 * 
	 * @see unnamed.PageLifecycle#parseRuntimeParam(Payload)
	 * @param paramRuntimeParam
	 *            获取页面传入参数
	 */
	public void parseRuntimeParam(Payload paramRuntimeParam) {
		Object localObject;
		// Non-KeyValuePair payloads are ignored and keep the old stock; a null or empty code sends
		// no request.
		if ((paramRuntimeParam != null)
				&& ((localObject = paramRuntimeParam.getValue()) instanceof KeyValuePair)) {
			this.stockInfo = ((KeyValuePair) localObject);
			if (this.stockInfo != null) {
				String str;
				if ((this.stockInfo != null)
						&& ((str = this.stockInfo.value) != null)
						&& (!str.equals(""))) {
					localObject = "stockcode=" + str;
					// Uses the same 2238 argument as the other views but 1211 as the second
					// argument; request() sends the same pair.
					AppGateway.sendRequestBasic(
							2238, 1211,
							getRequestId(), (String) localObject);
				}
			}
		}
	}

	/**
	 * 接收网络数据，并刷新到UI上
	 * 
	 * @see unnamed.PacketReceiver#receive(PacketInfo)
	 * @param packetInfo
	 *            传入网络数据包
	 */
	public void receive(PacketInfo packetInfo) {
		// Queued before any check, so the refresh task runs even when the packet is not a table or
		// the table is empty.
		post(new BaojiaFiveRefreshTask(this));
		if ((packetInfo != null) && (packetInfo instanceof TableResponse)) {
			TableResponse localTableFrame = (TableResponse) packetInfo;
			int j = columnIds.length;
			int m = localTableFrame.getRowCount();
			int n = localTableFrame.getColumnCount();
			// Empty tables change no field values.
			if ((m > 0) && (n > 0)) {
				String[][] arrayOfStrings = new String[j][];
				int[][] arrayOfInt = new int[j][];
				for (int i = 0;; i++) {
					if (i >= j) {
						// The finished arrays go to the UI thread through post(), which keeps view
						// changes off the calling thread.
						post(new BaojiaFiveUpdateTask(this, arrayOfStrings, arrayOfInt));
						return;
					}
					// Rows follow columnIds order, so row i matches "col_i".
					arrayOfStrings[i] = localTableFrame
							.getValues(columnIds[i]);
					arrayOfInt[i] = localTableFrame.getColors(columnIds[i]);
				}
			}
		}
	}

	/**
	 * 向股票代码发送请求码，并更新个股查询到的数据包
	 * 
	 */
	@Override
	public void request() {
		// Sends only when screenChange has run since the last call, and clears the flag afterwards
		// so the resend happens once.
		if ((this.stockInfo != null) && screen) {
			String str = "stockcode=" + this.stockInfo.value;
			AppGateway.sendRequestBasic(2238,
					1211, getRequestId(), str);
		}
		screen = false;
	}

	/**
	 * 方向切换
	 */
	@Override
	public void screenChange() {
		// Keeps the stock on the application for the next instance's constructor.
		hexinapplication.setSecondaryItem(stockInfo);
		screen = true;
	}

	/**
	 * 页面onUnLock生命周期
	 * 
	 * @see unnamed.PageLifecycle#unlock()
	 */
	@Override
	public void unlock() {
	}
}

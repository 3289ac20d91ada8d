/*
 * Shows one stock's financial figures in a linear layout, spreading the values of a single data
 * item across numbered text views. The stock comes from the application's tertiary item in the XML
 * constructor or from a KeyValuePair page parameter, and its code is sent as "stockcode=..."
 * through AppGateway. receive() reads value and color arrays for the two ids in columnIds and
 * posts a fill task without checking the table size. fillColumns shows only the second id's
 * values, one per "col_i" view. clearState links clear(), onBackground and onForeground so that
 * background clears wait for the foreground, while screen and the tertiary item carry the stock
 * across one re-request after screenChange.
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
import unnamed.WuFillTask;
import unnamed.TableResponse;

public class GeGuCaiWu extends LinearLayout implements PacketReceiver,PageLifecycle {
	/**
	 * Stock being shown; its value is the code sent in requests.
	 */
	private KeyValuePair stockInfo;

	/** 财务 */
	private static final int[] columnIds = new int[] { 34560,
			34561};
	/**
	 * State 1 clears at once, state 2 holds a clear for onForeground, and state 3 marks the
	 * background. clearState starts at 0, so clear() has no effect until a lifecycle method sets a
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
	 * No initStockInfo call here, so stockInfo and hexinapplication stay null until
	 * parseRuntimeParam.
	 */
	public GeGuCaiWu(Context paramContext) {
		super(paramContext);
	}

	public GeGuCaiWu(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		// Reads the tertiary item that screenChange saved, which is what lets request() resend
		// after recreation.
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
			// Exceptions, such as a failed cast of the application context, are logged and leave
			// stockInfo null.
			stockInfo =  hexinapplication.getTertiaryItem();
		} catch (Exception e) {
			Log.d("wzx", "application" + e.getMessage());
		}
	}

	public static void updateView(GeGuCaiWu paramLinearLayout,
			String[][] paramArrayOfString, int[][] paramArray) {
		paramLinearLayout.fillColumns(paramArrayOfString, paramArray);	
	}

	/**
	 * 重新刷新
	 * 
	 * @param paramArrayOfString
	 * @param paramArrayOfInt
	 */
	private void fillColumns(String[][] paramArrayOfString,
			int[][] paramArrayOfInt) {
		int i;
        // Only row 1 (id 34561) is displayed, with its entries spread across views: entry i goes
        // to "col_i". If row 1 is null, col_0 to col_17 get "--" in white.
        if (paramArrayOfString[1]==null)
        {
            for (i=0;i<18;i++)
            {
                TextView localTextView = (TextView) findViewWithTag("col_" + i);
                if (localTextView != null)
                {
                    localTextView.setText("--");
                    localTextView.setTextColor(-1);
                }
            }
        } 
        else 
        { 
            int j = 1;
            // With row 1 equal to {"1.2", "3.4"}, col_0 shows "1.2" and col_1 shows "3.4", each
            // using the color at the same index of color row 1.
            int k= paramArrayOfString[j].length;
            for (i = 0;i<k;i++)
            {
                TextView localTextView = (TextView) findViewWithTag("col_"+i);
                if ((localTextView !=null)&&(paramArrayOfString[j][i]!=null)&&(paramArrayOfString[j].length>0)&&(paramArrayOfInt[j]!=null)&&(paramArrayOfInt[j].length>0)) 
                {
                    localTextView.setText(paramArrayOfString[j][i]);
                    localTextView.setTextColor(paramArrayOfInt[j][i]);
                }
            }
        }
    
	}

	/**
	 * 网络连接ID
	 */
	private int getRequestId() {
		int i = 0;
		try {
			// Registers anew for each request; a RegistryException leaves the id at 0, and the
			// request still goes out with it.
			i = ClientRegistry.register(this);
		} catch (RegistryException localRegistryException) {
			localRegistryException.printStackTrace();
		}
		return i;
	}
	
	private void resetColumns() {
		// Because fillColumns reads only row 1, this reset writes "--" in white to col_0 alone and
		// leaves the other views as they were.
		fillColumns(new String[][] { { "--" }, { "--" }, { "--" }, { "--" },
				{ "--" }, { "0" }, { "--" }, { "--" }, { "--" } }, new int[][] {
				{ -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 },
				{ -1 }, { -1 } });
	}

	/**
	 * 接受推送消息
	 * 
	 * @param paramString
	 * @return 状态码
	 */
	public int OnNotifyProcess(String paramString) {
		// Pushed text is ignored; the method returns 0 in all cases.
		return 0;
	}

	/**
	 * 清除内容
	 */
	public void clear() {
		// Resets now while in the foreground; after onBackground it only marks a pending clear.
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
	public void onActivity() {
	}

	/**
	 * 该页面退到后台时，执行的操作
	 * 
	 * @see unnamed.PageLifecycle#onBackground()
	 */
	public void onBackground() {
		this.clearState = STATE_CLEAR_NONE;
	}
    public void onPageFinishInflate(){};
	

	/**
	 * 该页面执行前台时所做的操作
	 * 
	 * @see unnamed.PageLifecycle#onForeground()
	 */
	public void onForeground() {
		// A clear deferred during the background is applied before switching back to immediate
		// mode.
		if (this.clearState == STATE_CLEAR_DELAY) {
			resetColumns();
		}
		this.clearState = STATE_CLEAR_IMMIDIATELY;
	}

	/**
	 * 撤销UI把用户接口去掉。
	 * 
	 * @see unnamed.PageLifecycle#onRemove()
	 */
	public void onRemove() {
	}

	/**
	 * 解析页面跳转后传入的参数。
	 * 
	 * @param paramRuntimeParam
	 */
	public void parseRuntimeParam(Payload paramRuntimeParam) {
		Object localObject;
		// Other payload types leave the stock unchanged; a null or empty code sends nothing.
		if ((paramRuntimeParam != null)
				&& ((localObject = paramRuntimeParam.getValue()) instanceof KeyValuePair)) {
			this.stockInfo = ((KeyValuePair) localObject);
			if (this.stockInfo != null) {
				String str;
				if ((this.stockInfo != null)
						&& ((str = this.stockInfo.value) != null)
						&& (!str.equals(""))) {
					localObject = "stockcode=" + str;
					// This path uses sendRequestDirect, while request() uses sendRequestBasic with
					// the same arguments.
					AppGateway.sendRequestDirect(
							2238, 1262,
							getRequestId(), (String) localObject);
				}
			}
		}
	}

	/**
	 * 处理网络数据。
	 * 
	 */
	public void receive(PacketInfo packetInfo) {
		// There is no refresh task and no check on row or column count, so an empty table also
		// reaches fillColumns.
		if ((packetInfo != null) && (packetInfo instanceof TableResponse)) {
			TableResponse localTableFrame = (TableResponse) packetInfo;
			int j = columnIds.length;
			String[][] arrayOfStrings = new String[j][];
			int[][] arrayOfInt = new int[j][];
			for (int i = 0;; i++) {
				if (i >= j) {
					// The arrays are handed to the UI thread through post() before any view is
					// changed.
					post(new WuFillTask(this, arrayOfStrings, arrayOfInt));
					return;
				}
				arrayOfStrings[i] = localTableFrame
						.getValues(columnIds[i]);
				arrayOfInt[i] = localTableFrame.getColors(columnIds[i]);
			}
		}
	}

	/**
	 * 请求数据，并更新个股查询到的数据包
	 * 
	 */
	public void request() {
		// Resends only after screenChange set the flag. The tertiary item on the application is
		// then cleared on every call, so a later constructor finds no saved stock unless
		// screenChange runs again.
		if ((this.stockInfo != null) && screen) {
			String str = "stockcode=" + this.stockInfo.value;
			AppGateway.sendRequestBasic(2238,
					1262, getRequestId(), str);
		}
		((HexinApplication) getContext().getApplicationContext())
				.setTertiaryItem((KeyValuePair) null);
		screen = false;
	}

	@Override
	public void screenChange() {
		// Saves the stock for the next instance and sets the one-shot resend flag.
		hexinapplication.setTertiaryItem(stockInfo);
		screen = true;
	}

	/**
	 * 页面onUnLock生命周期
	 * 
	 * @see unnamed.PageLifecycle#unlock()
	 */
	public void unlock() {
	}


}

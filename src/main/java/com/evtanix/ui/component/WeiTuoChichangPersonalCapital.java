/*
 * Requests four personal capital fields and shows them in four TextViews. request or
 * requestByRefresh registers this view with ClientRegistry and sends a table request that carries
 * the registration id. receive copies the string and color arrays for each field id and posts a
 * PersonalCapitalUpdateTask to the UI thread, which reaches the text views through the static
 * getters. An ErrorResponse changes nothing on screen, and onRemove drops the registration.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AppGateway;
import unnamed.ClientRegistry;
import unnamed.ErrorResponse;
import unnamed.Logger2;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.PersonalCapitalUpdateTask;
import unnamed.RegistryException;
import unnamed.Payload;
import unnamed.TableResponse;

/**
 * 个人资产查询页面。<br>
 * 该类向服务器请求数据，收到服务器返回的数据后刷新总资产、参考总盈亏、可用、总市值。
 * 
 * 
 */
public class WeiTuoChichangPersonalCapital extends RelativeLayout implements PacketReceiver, PageLifecycle {

	/**
	 * The four views are null until onFinishInflate.
	 */
	private TextView totalAssetView; /* 总资产 */
	private TextView totalLoseWinView; /* 参考总盈亏 */
	private TextView canUseView; /* 可用 */
	private TextView totalWorthView; /* 总市值 */

	/**
	 * Index i of the arrays built in receive belongs to requestFieldIds[i], so this order decides
	 * which value ends up in which update slot.
	 */
	private static final int[] requestFieldIds = {36628, 36629, 36625, 36626};

	public WeiTuoChichangPersonalCapital(Context context) {
		super(context);
	}

	public WeiTuoChichangPersonalCapital(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WeiTuoChichangPersonalCapital(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * View.post runs the update on the UI thread even when receive runs elsewhere.
	 */
	private void updateValues(String[][] values_str, int[][] values_int) {
		post(new PersonalCapitalUpdateTask(this, values_str, values_int));
	}

	/**
	 * Always returns 0 and does nothing else.
	 */
	@Override
	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#lock()
	 */
	@Override
	public void lock() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#onActivity()
	 */
	@Override
	public void onActivity() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#onBackground()
	 */
	@Override
	public void onBackground() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		// The views are looked up before super; a missing id leaves that field null.
		totalAssetView = (TextView) findViewById(R.id.totalasset_value);
		totalLoseWinView = (TextView) findViewById(R.id.totallosewin_value);
		canUseView = (TextView) findViewById(R.id.canuse_value);
		totalWorthView = (TextView) findViewById(R.id.totalworth_value);
		super.onFinishInflate();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#onForeground()
	 */
	@Override
	public void onForeground() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#onPageFinishInflate()
	 */
	@Override
	public void onPageFinishInflate() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#onRemove()
	 */
	@Override
	public void onRemove() {
		// Drops the registration made by request or requestByRefresh.
		ClientRegistry.unregisterClient(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#parseRuntimeParam(unnamed.Payload)
	 */
	@Override
	public void parseRuntimeParam(Payload arg0) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PacketReceiver#receive(unnamed.PacketInfo)
	 */
	@Override
	public void receive(PacketInfo packet) {
		// 返回请求数据
		if (packet instanceof TableResponse) {
			// 请求个人资产查询数据成功后，刷新界面
			TableResponse tableFrame = (TableResponse) packet;

			// n is 4, so each of the two arrays gets four slots.
			int n = requestFieldIds.length;
			String[][] valuesArr_str = new String[n][];
			int[][] valuesArr_int = new int[n][];

			for (int i = 0; i < n; i++) {
				// Whole column arrays are passed on, not single cells. A slot holds whatever
				// getData or getDataColor returns for a field the table lacks.
				valuesArr_str[i] = tableFrame.getData(requestFieldIds[i]);
				valuesArr_int[i] = tableFrame.getDataColor(requestFieldIds[i]);
			}
			updateValues(valuesArr_str, valuesArr_int);
		} else if (packet instanceof ErrorResponse) {
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PacketReceiver#request()
	 */
	@Override
	public void request() {
		// 请求个人资产查询数据
		try {
			// If registration fails, the error is logged and nothing is sent.
			AppGateway.sendRequestBasic(2605, 1807,
					ClientRegistry.register(this), "");
		} catch (RegistryException ex) {
			Logger2.error("WeiTuoChichangPersonalCapital", "request Error", ex);
		}
	}

	public void requestByRefresh() {
		// 请求个人资产查询数据
		try {
			// Same ids as request; only the AppGateway send method differs.
			AppGateway.sendRequestPlain(2605,
					1807, ClientRegistry.register(this), "");
		} catch (RegistryException ex) {
			Logger2.error("WeiTuoChichangPersonalCapital", "request Error", ex);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#screenChange()
	 */
	@Override
	public void screenChange() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#unlock()
	 */
	@Override
	public void unlock() {
	}

	/**
	 * These getters give the update task access to the private text views.
	 */
	public static TextView getTotalAssetView(WeiTuoChichangPersonalCapital capital) {
		return capital.totalAssetView;
	}

	public static TextView getTotalLoseWinView(WeiTuoChichangPersonalCapital capital) {
		return capital.totalLoseWinView;
	}

	public static TextView getCanUseView(WeiTuoChichangPersonalCapital capital) {
		return capital.canUseView;
	}

	public static TextView getTotalWorthView(WeiTuoChichangPersonalCapital capital) {
		return capital.totalWorthView;
	}
}

/*
 * Shows seven account figures from a table reply. receive reads the values and colors for each id
 * in fieldIds and posts a PersonalCapitalRunnable; updateValues and applyValues then put the first
 * entry of each field into its TextView. bindViews registers with ClientRegistry during inflation,
 * onRemove unregisters, and both request paths query the same ids. When the app frame holds a
 * selected stock, onForeground sends a message naming it.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.AppFrameHolder;
import unnamed.PageLifecycle;
import unnamed.DefaultParam;
import unnamed.PacketReceiver;
import unnamed.ClientRegistry;
import unnamed.NamedValue;
import unnamed.Payload;
import unnamed.PersonalCapitalRunnable;
import unnamed.RegistryException;
import unnamed.ValueMessage;
import unnamed.RequestSender;
import unnamed.ScrollableValue;
import unnamed.SelectionState;
import unnamed.PacketInfo;
import unnamed.TableResponse;
import unnamed.ErrorResponse;
import unnamed.ResourceId;

public class WeiTuoChichangPersonalCapital extends RelativeLayout implements
		PageLifecycle, PacketReceiver {

	/**
	 * Order matters: the i-th id here fills the view in case i of applyValues, so 36628 goes to
	 * totalAssets and 36624 to netAssets.
	 */
	private static final int[] fieldIds = new int[] { 
															36628, 
															36629, 
															36625,
															36626, 
															36622, 
															36623, 
															36624
														 };

	private TextView totalAssets;
	private TextView marketValue;
	private TextView availableCash;
	private TextView frozenCash;
	private TextView stockProfit;
	private TextView floatingProfit;
	private TextView netAssets;

	private TextView totalAssetsLabel;
	private TextView marketValueLabel;
	private TextView availableCashLabel;
	private TextView frozenCashLabel;
	private TextView stockProfitLabel;
	private TextView floatingProfitLabel;
	private TextView netAssetsLabel;

	/**
	 * Defaults to 0 and keeps that value if registration throws.
	 */
	private int instanceId;

	public WeiTuoChichangPersonalCapital(Context context) {
		super(context);
	}

	public WeiTuoChichangPersonalCapital(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WeiTuoChichangPersonalCapital(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	private void bindViews() {
		totalAssets = (TextView) findViewById(ResourceId.total_assets);
		totalAssetsLabel = (TextView) findViewById(ResourceId.total_assets_label);

		marketValue = (TextView) findViewById(ResourceId.market_value);
		marketValueLabel = (TextView) findViewById(ResourceId.market_value_label);

		availableCash = (TextView) findViewById(ResourceId.available_cash);
		availableCashLabel = (TextView) findViewById(ResourceId.available_cash_label);

		frozenCash = (TextView) findViewById(ResourceId.frozen_cash);
		frozenCashLabel = (TextView) findViewById(ResourceId.frozen_cash_label);

		stockProfit = (TextView) findViewById(ResourceId.stock_profit);
		stockProfitLabel = (TextView) findViewById(ResourceId.stock_profit_label);

		floatingProfit = (TextView) findViewById(ResourceId.floating_profit);
		floatingProfitLabel = (TextView) findViewById(ResourceId.floating_profit_label);

		netAssets = (TextView) findViewById(ResourceId.net_assets);
		netAssetsLabel = (TextView) findViewById(ResourceId.net_assets_label);

		try {
			instanceId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
	}

	public static void updateValues(WeiTuoChichangPersonalCapital capital,
			String[][] values, int[][] colors) {
		capital.applyValues(values, colors);
	}

	/**
	 * Only the first entry of each field is shown, and a field with no values is skipped. When
	 * colors is null or empty, nothing at all is set. A color of -1 falls back to black.
	 */
	private void applyValues(String[][] values, int[][] colors) {
		int length = values.length;
		for (int i = 0; i < length; i++) {
			if (values[i] != null && values[i].length > 0) {
				if (colors != null && colors.length > 0) {
					int color = Color.BLACK;
					if (colors[i][0] != -1) {
						color = colors[i][0];
					}
					switch (i) {
					case 0:
						totalAssets.setText(values[i][0]);
						totalAssets.setTextColor(color);
						break;
					case 1:
						marketValue.setText(values[i][0]);
						marketValue.setTextColor(color);
						break;
					case 2:
						availableCash.setText(values[i][0]);
						availableCash.setTextColor(color);
						break;
					case 3:
						frozenCash.setText(values[i][0]);
						frozenCash.setTextColor(color);
						break;
					case 4:
						stockProfit.setText(values[i][0]);
						stockProfit.setTextColor(color);
						break;
					case 5:
						floatingProfit.setText(values[i][0]);
						floatingProfit.setTextColor(color);
						break;
					case 6:
						netAssets.setText(values[i][0]);
						netAssets.setTextColor(color);
						break;
					}
				}
			}
		}
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void lock() {
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

	@Override
	protected void onFinishInflate() {
		bindViews();
		super.onFinishInflate();
	}

	@Override
	public void onForeground() {
		SelectionState selectionState = AppFrameHolder.getAppFrame()
				.getSelectionState();

		// Nothing is sent without a selected stock. The scroll target depends on isSecondaryMode:
		// 2682 when set, 2604 otherwise.
		if (selectionState.getSelectedValue() != null) {
			NamedValue stock = selectionState.getSelectedValue();

			ValueMessage msg = new ValueMessage(1, 2607);
			ScrollableValue value = new ScrollableValue(stock.name,
					stock.rawValue);

			if (selectionState.isSecondaryMode()) {
				value.setScroll(2607, 2682);
			} else {
				value.setScroll(2607, 2604);
			}

			DefaultParam param = new DefaultParam(21, value);
			msg.addParam(param);
			RequestSender.send(msg);
		}

	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onRemove() {
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void parseRuntimeParam(Payload data) {

	}

	@Override
	public void receive(PacketInfo msg) {
		// An entry is null when the table lacks that field, and applyValues skips null values. The
		// views are updated by the posted runnable, not here.
		if (msg instanceof TableResponse) {
			TableResponse table = (TableResponse) msg;
			int length = fieldIds.length;
			String[][] values = new String[length][];
			int[][] colors = new int[length][];
			for (int i = 0; i < length; i++) {
				values[i] = table.getValues(fieldIds[i]);
				colors[i] = table.getColors(fieldIds[i]);
			}
			post(new PersonalCapitalRunnable(this, values, colors));
		} else if (msg instanceof ErrorResponse) {
			// info messages are not handled here
		}
	}

	@Override
	public void request() {
		// request uses send while requestByRefresh uses dispatch; both use the same ids and an
		// empty body.
		RequestSender.send(2605, 1807, instanceId,
						"");
	}

	public void requestByRefresh() {
		RequestSender.dispatch(2605, 1807, instanceId,
				"");
	}

	@Override
	public void unlock() {

	}
}

/*
 * Hosts a set of chart units that show either intraday or K-line curves for one stock, chosen by a
 * layout attribute, and keeps them in step. A stock change, from request or parseRuntimeParam,
 * goes through onStockChanged. That method picks a market flag and a period source, loads the
 * preset config and builds the units and their models in initUnits before any request text is
 * built. Replies arrive in receive, are posted to the UI thread and flow through updateModel into
 * every unit model and queue model. Cursor, scroll, fling, zoom, buoy and key events from any unit
 * are fanned out to all units. For K-line charts the chosen period is also stored on the
 * application object, so the toolbar, request text and later instances read the same value.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.plat.android.gpad.HexinApplication;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppGateway;
import unnamed.AttrIds;
import unnamed.ClientRegistry;
import unnamed.CurveCalculator;
import unnamed.CurveHideRunnable;
import unnamed.CurvePresetConfig;
import unnamed.CurveRefreshRunnable;
import unnamed.CurveToastRunnable;
import unnamed.CursorZoomListener;
import unnamed.BuoyActionListener;
import unnamed.DataRequest;
import unnamed.FlingListener;
import unnamed.FlingListener2;
import unnamed.IndicatorList;
import unnamed.IntArrayList;
import unnamed.KlineMoveListener;
import unnamed.Logger2;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.ParamChoiceList;
import unnamed.ParamListener;
import unnamed.PanelState;
import unnamed.PositionListener;
import unnamed.ProductState;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.RegistryException;
import unnamed.Payload;
import unnamed.ScrollToListener;
import unnamed.SearchEntry;
import unnamed.ChartData;

public class CurveCtrl extends LinearLayout implements View.OnClickListener,
		PacketReceiver, CursorZoomListener, FlingListener, ScrollToListener,
		PageLifecycle, BuoyActionListener, PositionListener, FlingListener2,
		KlineMoveListener, ParamListener {

	public static final int[] PPERIOD_DATAIDS = new int[] { 0x01, 0x02, 0x03,
			0x04, 0x05, 0x06, 0x07 };

	public static final String[] PERIODTEXT = new String[] { "5分", "15分", "30分",
			"60分", "日", "周", "月" };

	/**
	 * Shared panel state. Its count is the zoom step (0 for intraday, 3 for K-line at inflate),
	 * its index is the market flag set in onStockChanged, and its visible and enabled bits choose
	 * the tech code in getCurveTypeFlag.
	 */
	private PanelState eqModel;

	/**
	 * Market value from the last onStockChanged; it starts at -1, so the first stock normally
	 * rebuilds the units.
	 */
	private int market = -1;

	private Button addSelfStockButton;

	/**
	 * Value at id position 4 of the latest ChartData when it is a string; other classes read it
	 * through extraTextOf.
	 */
	private String extraText;

	private String stockCode;

	/**
	 * Local period, 1-based like the toolbar index plus one; initStyle sets it to -1, and a unit's
	 * default period, applyPeriod or buildRequestText's reset to 5 change it.
	 */
	private int period;

	/**
	 * Layout attribute values copied into each ProductState, styleMode as its limit and styleValue
	 * as its offset.
	 */
	private int styleMode;

	private int styleValue;

	/**
	 * Set from the layout attribute in initStyle or from the panel index in setEqModel; together
	 * with isKline it chooses the request text, the market flag and the zoom and key behaviour.
	 */
	private boolean isFenshi;

	private boolean isKline;

	private StockKLinePeriodToolBar periodToolBar;

	/**
	 * CurveUnit views found by tag in initUnits; it stays null until initUnits first succeeds,
	 * which is why most handlers check it.
	 */
	private List units;

	/**
	 * Scroll views of the units, created lazily and only appended to; used to relay flings and
	 * K-line moves.
	 */
	private List scrollViews;

	/**
	 * One model per third-tech entry; the same list object is handed to every queue unit.
	 */
	private List queueModels;
	/**
	 * One model per non-queue unit, built in initUnitModel.
	 */
	private List unitModels;
	/**
	 * Tech codes currently removed from a unit by addTech, so a code is not removed twice before
	 * recoverTech restores it.
	 */
	private IntArrayList techSet;

	/**
	 * Preset config created in onStockChanged and reread on later market changes. It supplies the
	 * choice list, tech ids, unit names, menu key, and the frame and page ids for every request.
	 */
	private CurvePresetConfig queueModel;

	/**
	 * Stock set by parseRuntimeParam, or built from the application's file name in changePeriod;
	 * its label is the fallback stock code for requests.
	 */
	private SearchEntry stockInfo;

	/**
	 * Selects where getPeriod reads from: 1 means the application's N index, 2 its O index, and
	 * anything else the local period. onStockChanged sets it for each market.
	 */
	private int periodType = -1;

	public String getStockCode() {
		return stockCode;
	}

	public PanelState getEqModel() {
		return eqModel;
	}

	/**
	 * Forwards a gesture to each unit graph's own position listener, with startX and startY in the
	 * first two slots and x and y in the last two.
	 */
	public void showAndMoveCursor(float startX, float startY, int flag,
			float x, float y) {
		if (units == null)
			return;
		int size = units.size();
		for (int i = 0; i < size; i++) {
			CurveUnit unit = (CurveUnit) units.get(i);
			CurveGraph curveGraph = unit.getCurveGraph();
			if (curveGraph != null) {
				curveGraph.getOnPositionListener().onPosition((int) startX,
						(int) startY, flag, (int) x, (int) y);
			}
		}
	}

	public void hiddenCursor() {
		if (units == null || units.isEmpty())
			return;
		Logger2.info("testCurve", " hiddenCursor ->  hiddenReference");
		hideAllCursors();
	}

	/**
	 * unitModels and queueModels are non-null whenever units is, because initUnits creates all
	 * three together.
	 */
	public void updateModel(PanelState model) {
		if (model == null || units == null)
			return;
		ChartData chartData = model.getSource();
		if (chartData != null) {
			// A non-string value at this position leaves the previous extra text in place.
			Object extra = chartData.getValue(chartData.getIdAt(4));
			if (extra instanceof String) {
				extraText = (String) extra;
			}
			// Example: a K-line panel is enabled but not visible, giving 0x1BBE (7102); a packet
			// carrying 0x8305 removes that tech from a unit, and a packet without it restores the
			// tech. An intraday panel gives 0x1B5B (7003), and a flag of 0 fails isTechCode and
			// does nothing.
			int techFlag = this.getCurveTypeFlag(0x8305);
			if (chartData.hasId(0x8305)) {
				this.addTech(techFlag);
			} else {
				this.recoverTech(techFlag);
			}
			List unitList = unitModels;
			int size = unitList.size();
			for (int i = 0; i < size; i++) {
				ProductState productState = (ProductState) unitList.get(i);
				productState.handleEvent(chartData);
				// Each model gets the local period, not the value that getPeriod might read from
				// the application.
				productState.setIndex(period);
			}
			unitList = queueModels;
			size = unitList.size();
			for (int i = 0; i < size; i++) {
				ProductState productState = (ProductState) unitList.get(i);
				productState.handleEvent(chartData);
				productState.setIndex(period);
			}
			// The redraw is posted, so it runs after this update on the UI thread.
			this.post(new CurveRefreshRunnable(this));
		}
	}

	@Override
	public void onPageFinishInflate() {
		Logger2.info("CurveCtrl", "onPageFinishInflate+++");

	}

	@Override
	public void onActivity() {
		Logger2.info("CurveCtrl", "onActivity+++");
		// Entering the activity drops the drawn curve data but keeps the units and models.
		clearUnits();

	}

	@Override
	public void onForeground() {
		Logger2.info("CurveCtrl", "onForeground+++");

	}

	@Override
	public void onBackground() {
		Logger2.info("CurveCtrl", "onBackground+++");

	}

	@Override
	public void onRemove() {
		Logger2.info("CurveCtrl", "onRemove+++");
		// Pairs with the registration that getInstanceId performs on each request.
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void lock() {
		Logger2.info("CurveCtrl", "lock+++");

	}

	@Override
	public void unlock() {
		Logger2.info("CurveCtrl", "unlock+++");

	}

	@Override
	public int OnNotifyProcess(String textData) {
		Logger2.info("CurveCtrl", "OnNotifyProcess+++");
		return 0;
	}

	public CurveCtrl(Context context, AttributeSet attrs) {
		super(context, attrs);

		Logger2.info("CurveCtrl", "AndroidCurveCtrl =====");
		initStyle(context, attrs);
	}

	public CurveCtrl(Context context) {
		super(context);
		initStyle(context, null);
	}

	/**
	 * These static accessors hand private fields to other classes as live references, not copies.
	 */
	public static PanelState eqModelOf(CurveCtrl ctrl) {
		return ctrl.eqModel;
	}

	public static void refreshAddButton(CurveCtrl ctrl, String stockCode) {
		ctrl.updateAddButtonVisibility(stockCode);
	}

	public static Button addSelfStockButtonOf(CurveCtrl ctrl) {
		return ctrl.addSelfStockButton;
	}

	public static String extraTextOf(CurveCtrl ctrl) {
		return ctrl.extraText;
	}

	public static List unitsOf(CurveCtrl ctrl) {
		return ctrl.units;
	}

	/**
	 * Builds units from child views tagged unit_0 to unit_{n-1}, where n is the choice list's type
	 * value. Missing views and views that are not CurveUnit are skipped, so units can be shorter
	 * than n. It is called from onStockChanged only after eqModel and queueModel exist, because
	 * both model builders read them.
	 */
	private void initUnits() {
		ParamChoiceList choiceList = this.queueModel.getChoiceParam();
		int count = 0;
		if (choiceList != null) {
			count = choiceList.getType();
		}
		// With no choice list or a non-positive count, the earlier units and model lists are kept
		// unchanged.
		if (count <= 0) {
			Logger2.warn("CurveCtrl", "count is zero");
			return;
		}
		this.units = new ArrayList(count);
		this.unitModels = new ArrayList();
		this.queueModels = new ArrayList();
		StringBuffer strBuffer = new StringBuffer("unit_");

		for (int i = 0; i < count; i++) {
			View findView = findViewWithTag(strBuffer.append(i).toString());

			if (findView instanceof CurveUnit) {
				CurveUnit curveUnit = (CurveUnit) findView;
				curveUnit.setFenshi(isFenshi);
				curveUnit.setKline(isKline);
				CurveGraph graph = curveUnit.getCurveGraph();
				if (graph != null) {
					if (curveUnit.isSuppertPosition()) {
						graph.setOnPositionListener(this);
					}
				}
				CurveBuoy curveBuoy = curveUnit.getCurveBuoy();
				if (curveBuoy != null)
					curveBuoy.setOnBuoyListener(this);

				// Queue units share queueModels and move through them when their graph is clicked
				// (see onClick); other units get one model picked by the choice index.
				if (choiceList.isMultiAt(i)) {
					initQueueModel(curveUnit);
					curveUnit.setQueue(true);
					curveUnit.setQueueUnitModelList(this.queueModels);
					if (graph != null) {
						graph.setForQueue(true);
						Logger2.info("====onClick", "graph.setOnClickListener");
						graph.setOnClickListener(this);
					}
				} else {
					int flag = choiceList.getIndexAt(i);
					initUnitModel(curveUnit, flag);
					curveUnit.setQueue(false);
				}
				// A non-negative default period from any unit overrides period, and the last such
				// unit wins.
				int pPeriod = curveUnit.getDefaultPeriod();
				if (pPeriod >= 0)
					period = pPeriod;
				if (isKline)
					curveUnit.setOnKlineMoveListener(this);

				units.add(curveUnit);
				// Each unit's scroll view reports cursor checks, flings and scrolls to this
				// control, which relays them to the others.
				AndroidHorizontalScrollView scrollView = curveUnit
						.getScrollView();
				if (scrollView != null) {
					scrollView.setOnCursorExistListener(this);
					scrollView.setOnFlingListener(this);
					scrollView.setOnScrollToListener(this);
					if (scrollViews == null) {
						scrollViews = new ArrayList();
					}
					scrollViews.add(scrollView);
				}
			}
			// Cuts the buffer back to the five characters of unit_, so the next tag is unit_1
			// rather than unit_01.
			strBuffer.setLength(5);

		}
	}

	/**
	 * Creates one ProductState per third-tech entry, pairing ids and names by position, appends
	 * each to queueModels and shows the first on the unit. Missing or mismatched arrays leave the
	 * unit without a model.
	 */
	private void initQueueModel(CurveUnit curveUnit) {
		if (this.queueModel == null) {
			Logger2.info("CurveCtrl", "initUnitQueueModel -> initUnitQueueModel -> null ");
			return;
		}
		String menuKey = this.queueModel.getMenuKey();
		if (menuKey != null) {
			// The key is split on the literal two-bar separator; for example "A||B" gives two menu
			// items.
			String[] menus = menuKey.split("\\|\\|");
			curveUnit.creatMenuItem(menus);
		}
		int[] thirdTechValues = this.queueModel.getThirdTechValues();
		String[] thirdUnitNames = this.queueModel.getThirdUnitNames();
		if (thirdTechValues == null || thirdUnitNames == null
				|| thirdTechValues.length != thirdUnitNames.length) {
			Logger2.info("CurveCtrl", "initUnitQueueModel -> parameters error ");
			return;
		}
		for (int i = 0; i < thirdUnitNames.length; i++) {
			ProductState productState = new ProductState();
			IndicatorList source = new IndicatorList(0);
			source.setRawText(thirdUnitNames[i]);
			productState.setCode(thirdTechValues[i]);
			productState.setSource(source);
			// The mode is the panel count at build time; later zoom steps in zoomByDirection
			// change the panel count, not this mode.
			productState.setMode(this.eqModel.getCount());
			productState.setLimit(styleMode);
			productState.setOffset(styleValue);
			if (i == 0) {
				curveUnit.setEqModel(productState);
			}
			queueModels.add(productState);
		}
	}

	/**
	 * Index 0 and 1 take the first and second tech, and 2 takes the head of the third-tech lists.
	 * Any other index, or empty third lists for index 2, returns without giving the unit a model.
	 */
	private void initUnitModel(CurveUnit curveUnit, int unitIndex) {
		if (this.queueModel == null) {
			Logger2.info("CurveCtrl", "initUnitQueueModel -> initUnitQueueModel -> null ");
			return;
		}
		int techId = 0;
		String unitName = null;
		if (unitIndex == 0) {
			techId = this.queueModel.getFirstTech();
			unitName = this.queueModel.getFirstUnitName();

		} else if (unitIndex == 1) {
			techId = this.queueModel.getSecondTech();
			unitName = this.queueModel.getSecondUnitName();
		} else if (unitIndex == 2) {
			int[] techValues = this.queueModel.getThirdTechValues();
			String[] unitNames = this.queueModel.getThirdUnitNames();
			if (techValues == null || unitNames == null
					|| techValues.length == 0 || unitNames.length == 0) {
				Logger2.info("CurveCtrl", "initUnitQueueModel -> parameters error ");
				return;
			}
			techId = techValues[0];
			unitName = unitNames[0];
		} else {
			Logger2.info("CurveCtrl", "no such unit type");
			return;
		}

		// This check only logs; the model is built anyway.
		int[] thirdTechValues = this.queueModel.getThirdTechValues();
		String[] thirdUnitNames = this.queueModel.getThirdUnitNames();
		if (thirdTechValues == null || thirdUnitNames == null
				|| thirdTechValues.length != thirdUnitNames.length) {
			Logger2.info("CurveCtrl", "initUnitQueueModel -> parameters error ");
		}
		ProductState productState = new ProductState();
		IndicatorList source = new IndicatorList(0);
		source.setRawText(unitName);
		productState.setCode(techId);
		productState.setSource(source);
		productState.setMode(this.eqModel.getCount());
		productState.setLimit(styleMode);
		productState.setOffset(styleValue);
		curveUnit.setEqModel(productState);
		unitModels.add(productState);
	}

	@Override
	public void request() {
		Logger2.info("CurveCtrl", "request+++");
		int instanceId = getInstanceId();
		if (instanceId == -1) {
			Logger2.info("CurveCtrl", "request -> error for instanceid");
			return;
		}
		// The code comes from the application's file name, which screenChange sets and
		// changePeriod clears; a null code makes buildRequestText fall back to stockInfo.
		String stockCode = ((HexinApplication) getContext()
				.getApplicationContext()).getFileName();

		// Must come before buildRequestText and the send, because it builds queueModel and the
		// units they read.
		onStockChanged(stockCode);
		String requestText = buildRequestText(stockCode);
		if (requestText == null) {
			Logger2.info("CurveCtrl", "request -> requestText for null");
			return;
		}
		AppGateway.sendRequestBasic(0x8BE, queueModel.getPageId(), instanceId,
				requestText);

		Logger2.info("CurveCtrl", "===========================request===>requestText="
				+ requestText);
	}

	/**
	 * Returns null when no code can be found, or when the chart is neither K-line nor intraday.
	 */
	private String buildRequestText(String stockCode) {
		if (stockCode == null) {
			if (stockInfo == null) {
				Logger2.info("CurveCtrl", "error for stockInfo");
				return null;
			} else {
				stockCode = stockInfo.getLabel();
			}
		}
		if (stockCode == null) {
			Logger2.info("CurveCtrl", "error for  stockCode is null ");
		} else {
			String requestText;
			if (isKline) {
				// An out-of-range period is reset to 5, but the text uses getPeriod, which reads
				// the application's stored index for periodType 1 or 2. Example: period -1 with
				// periodType -1 gives klineperiod=5.
				if (period < 0 || period > 7) {
					this.period = 5;
				}
				requestText = "stockcode=" + stockCode
						+ "\r\nklinecount=-150\r\nklineperiod=" + this.getPeriod();
			} else if (isFenshi) {
				// Intraday always asks with klineperiod=14 and no bar count.
				requestText = "stockcode=" + stockCode + "\r\nklineperiod=14";
			} else {
				Logger2.info("CurveCtrl", "  unknow curve type");
				return null;
			}
			Logger2.debug("CurveCtrl", "frameid = " + queueModel.getFrameId()
					+ "    pageid = " + queueModel.getPageId());
			return requestText;
		}
		return null;
	}

	/**
	 * Sends the same text as request, but through the plain channel with the preset frame id.
	 * stockInfo must already be set, as parseRuntimeParam does just before calling this.
	 */
	public void requestParseRuntimeParam() {
		Logger2.info("CurveCtrl", "requestParseRuntimeParam+++");
		int instanceId = getInstanceId();
		if (instanceId == -1) {
			Logger2.info("CurveCtrl", "request -> error for instanceid");
			return;
		}
		String requestText = buildRequestText(this.stockInfo.getLabel());

		if (requestText == null) {
			Logger2.info("CurveCtrl", "requestParseRuntimeParam -> requestText for null");
			return;
		}
		Logger2.debug("CurveCtrl", "instanceid = " + instanceId);
		Logger2.debug("CurveCtrl", "requestText = " + requestText);
		AppGateway.sendRequestPlain(queueModel.getFrameId(),
				queueModel.getPageId(), instanceId, requestText);
	}

	public String getReqStr() {
		return "";
	}

	@Override
	public void receive(PacketInfo packetInfo) {
		Logger2.info("CurveCtrl", "==========================receive+++" + packetInfo);
		// Old curve data is cleared first, so a packet that is not ChartData leaves the units
		// empty. The packet comes on the network thread; the units are refilled on the UI thread
		// that draws them, so that a refresh of the last packet never sees them half refilled.
		post(() -> {
			clearUnits();
			if (packetInfo instanceof ChartData) {
				ChartData ddt = (ChartData) packetInfo;
				// Without a panel the method calls updateModel(null), which returns at once.
				if (eqModel != null)
					eqModel.setSource(ddt);
				updateModel(eqModel);
			}
		});
	}

	private void onUnitStringAction(String morePageFrameIdS) {
		if (eqModel == null)
			return;
	}

	private void onUnitTextAction(String categoryId) {
		if (eqModel == null)
			return;
	}

	/**
	 * Hides both the cursor and the buoy on every unit; scrolls, flings and moves call this first,
	 * so no cursor stays over a moved chart.
	 */
	private void hideAllCursors() {
		if (units == null)
			return;
		int size = units.size();
		for (int i = 0; i < size; i++) {
			CurveUnit unit = (CurveUnit) units.get(i);
			unit.hiddenCursor();
			unit.hiddenBuoy();
		}
	}

	/**
	 * Clears each unit's data but keeps the unit list and models, so the next updateModel can
	 * refill them.
	 */
	private void clearUnits() {
		if (units == null)
			return;
		for (int i = 0; i < units.size(); i++) {
			CurveUnit unit = (CurveUnit) units.get(i);
			if (unit != null) {
				unit.clear();
			}
		}
	}

	/**
	 * Only periods 1 to 7 are synced; for example, period 5 is stored through applyPeriod and
	 * selects toolbar index 4.
	 */
	private void syncPeriodToolBar() {

		int pereiod = getPeriod();
		if (!(pereiod > 0 && pereiod < 8)) {
			return;
		}
		applyPeriod(pereiod);
		if (this.periodToolBar != null) {
			this.periodToolBar.setSelectIndex(pereiod - 1);

		}

	}

	/**
	 * Exceptions, such as a null stockInfo when the add button is pressed, are logged and
	 * swallowed.
	 */
	@Override
	public void onClick(View view) {
		Logger2.info("====onClick", "Enter into onClick");
		try {
			if (view instanceof CurveGraph) {
				CurveGraph graph = (CurveGraph) view;
				boolean isForQueue = graph.isForQueue();
				if (isForQueue) {
					refreshQueuedUnits();
				}
			} else if (view == addSelfStockButton) {
				// 添加自选股
				addSelfStock(stockInfo.getLabel());
				int[] reqKeys = new int[] { 0x0577 };
				// The watch-list table (1399) refreshes: TableComponentNavi takes no other type with a null value.
				DataRequest request = new DataRequest(DataRequest.TYPE_REFRESH_SELF_STOCK,
						26, null, reqKeys);
				AppGateway.postMessage(new TableRequestMessage(1, request));
				this.post(new CurveHideRunnable(this));
			}
		} catch (Exception e) {
			Logger2.info("CurveCtrl", Log.getStackTraceString(e));
		}
	}

	/**
	 * Advances each queue unit to its next tech type and leaves non-queue units untouched.
	 */
	private void refreshQueuedUnits() {
		if (units == null)
			return;
		int size = units.size();
		for (int i = 0; i < size; i++) {
			CurveUnit unit = (CurveUnit) units.get(i);
			if (unit.isQueue()) {
				unit.nextTechType();
			}
		}
	}

	/**
	 * Example: with periodType 1 and an application N index of 3 it returns 3; an index of -1
	 * there, or a periodType of -1, returns the local period.
	 */
	public int getPeriod() {
		int period_ = -1;
		if (periodType == 1) {
			period_ = ((HexinApplication) getContext().getApplicationContext())
					.getIndexN();
		} else if (periodType == 2) {
			period_ = ((HexinApplication) getContext().getApplicationContext())
					.getIndexO();
		}
		if (period_ == -1) {
			period_ = this.period;
		}
		return period_;
	}

	/**
	 * Removes the code from the first unit that accepts it and records the code in techSet.
	 * Recorded codes and codes outside the tech ranges are ignored. If no unit accepts the code,
	 * nothing is recorded, so the next packet tries again.
	 */
	private void addTech(int techCode) {
		if (techSet != null && techSet.contains(techCode))
			return;
		if (!(isTechCode(techCode)))
			return;
		List allUnits = units;

		if (techSet == null)
			techSet = new IntArrayList(1);

		for (Iterator i = allUnits.iterator(); i.hasNext();) {
			CurveUnit curveUnit = (CurveUnit) i.next();
			if (curveUnit.delTech(techCode)) {
				techSet.add(techCode);
				return;
			}
		}
	}

	// Tech codes lie in (7100, 7199) or (7000, 7099).
	private boolean isTechCode(int techCode) {
		return (techCode > 0x1BBC && techCode < 0x1C1F)
				|| (techCode > 0x1B58 && techCode < 0x1BBB);
	}

	/**
	 * Restores a recorded code to the first unit that takes it back and only then forgets it, so a
	 * failed restore is retried on the next packet.
	 */
	private void recoverTech(int techCode) {
		if (!(isTechCode(techCode))) {
			return;
		}
		if (techSet == null || !techSet.contains(techCode)) {
			return;
		}
		List allUnits = units;
		for (Iterator i = allUnits.iterator(); i.hasNext();) {
			CurveUnit curveUnit = (CurveUnit) i.next();
			if (curveUnit.recoveryTech(techCode)) {
				techSet.remove(techCode);
				return;
			}
		}
	}

	/**
	 * Only flag 0x8305 is mapped; any other flag, or a missing panel, yields 0, which isTechCode
	 * rejects.
	 */
	private int getCurveTypeFlag(int flag) {
		int curveTypeFlag = 0;
		if (eqModel == null) {
			return curveTypeFlag;
		}
		switch (flag) {

		case 0x8305: {
			if (!(eqModel.isVisible())) {
				if (eqModel.isEnabled()) {
					curveTypeFlag = 0x1BBE;
				}
			} else {
				curveTypeFlag = 0x1B5B;
			}
			break;
		}

		}

		return curveTypeFlag;
	}

	/**
	 * Relays the fling to every scroll view except the one that reported it.
	 */
	@Override
	public void onFling(AndroidHorizontalScrollView scrollView,
			int velocityX) {
		if (scrollViews == null)
			return;
		hideAllCursors();
		for (Iterator i = scrollViews.iterator(); i.hasNext();) {
			AndroidHorizontalScrollView androidHorizontalScrollView = (AndroidHorizontalScrollView) i
					.next();
			if (androidHorizontalScrollView != scrollView)
				androidHorizontalScrollView.receiveFling(velocityX);
		}
	}

	/**
	 * Works in two passes: every unit resets its start and end points for offset l before any unit
	 * scrolls, so all units work from the same offset.
	 */
	@Override
	public void onScrollTo(AndroidHorizontalScrollView scrollView,
			int l, int t) {
		if (scrollViews == null)
			return;
		hideAllCursors();

		for (int j = 0; j < units.size(); j++)
			((CurveUnit) units.get(j))
					.resetStartAndEndPointWhenScroller(l);
		for (int i = 0; i < units.size(); i++) {
			((CurveUnit) units.get(i)).scrollDistance(l);
		}

	}

	/**
	 * Only the first unit is checked, since this control shows, moves and hides cursors on all
	 * units together.
	 */
	@Override
	public boolean onCursorExist() {
		return (units == null || units.isEmpty()) ? false
				: ((CurveUnit) units.get(0)).isCursorShowing();
	}

	/**
	 * Saves the current stock label as the application's file name, so the next request, here or
	 * in a new instance, loads the same stock.
	 */
	@Override
	public void screenChange() {
		HexinApplication application = (HexinApplication) getContext()
				.getApplicationContext();
		if (this.stockInfo != null && stockInfo.getLabel() != null) {
			application.setFileName(stockInfo.getLabel());
		}

	}

	/**
	 * Count 0 for intraday and 3 for K-line is the starting zoom step; zoomByDirection moves from
	 * it and new ProductStates copy it as their mode.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Logger2.info("CurveCtrl", "onFinishInflate =====");
		if (this.eqModel == null)
			eqModel = new PanelState();
		if (isFenshi)
			eqModel.setCount(0);
		if (isKline)
			eqModel.setCount(3);
		final int curve_button_bar = R.id.curve_button_bar;
		View findViewById = this.findViewById(curve_button_bar);
		if (findViewById != null) {
			// The view with this id is taken as the period toolbar, and its index changes arrive
			// through onSelectedIndexChange.
			periodToolBar = (StockKLinePeriodToolBar) findViewById;
			periodToolBar.addStateChangeListener(this);
		}

		final int add_selfstock = R.id.add_selfstock;
		findViewById = this.findViewById(add_selfstock);
		if (findViewById != null) {
			addSelfStockButton = (Button) findViewById;
			addSelfStockButton.setOnClickListener(this);
		}
	}

	/**
	 * Up and down zoom K-line charts, with up expanding; left and right move the cursor on every
	 * unit. Handled keys return true; other keys, and up or down on intraday charts, go to the
	 * superclass.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (isKline) {
				zoomByDirection(keyCode == KeyEvent.KEYCODE_DPAD_UP);
				return true;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (units != null && !units.isEmpty()) {
				boolean toLeft = keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
				for (Iterator i = units.iterator(); i.hasNext();) {
					CurveUnit curveUnit = (CurveUnit) i.next();
					curveUnit.moveCursor(toLeft);
				}
				return true;
			}
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	private void selectPeriod(int period) {

		if (eqModel == null)
			return;
		changePeriod(period);
	}

	/**
	 * The toolbar index is 0-based and periods are 1-based, so index 0 selects period 1.
	 */
	@Override
	public void onSelectedIndexChange(int selectIndex) {

		selectPeriod(selectIndex + 1);

	}

	/**
	 * Action 1 carries an Integer period. Action 2 has no break, so it runs both string handlers;
	 * action 3 runs only the second.
	 */
	@Override
	public void onUnitAction(int action, Object value2) {
		switch (action) {
		case 1: {
			Integer integer = (Integer) value2;
			selectPeriod((integer).intValue());
			break;
		}
		case 2:
			onUnitTextAction((String) value2);
		case 3:
			onUnitStringAction((String) value2);
			break;
		}

	}

	/**
	 * Stores the new period before registering, so the local period and the application index
	 * change even if registration fails. For K-line charts it then requests 150 bars for the new
	 * period and clears the application's file name, which leaves stockInfo as the code source for
	 * later requests.
	 */
	private void changePeriod(int period2) {
		if (period2 == this.period) {
			return;
		}
		applyPeriod(period2);
		int instanceId = getInstanceId();
		if (instanceId == -1) {
			Logger2.info("CurveCtrl", "error for instanceid");
			return;
		}
		String str = null;

		if (isKline == true) {

			if (stockInfo == null) {
				str = ((HexinApplication) getContext().getApplicationContext())
						.getFileName();
				stockInfo = new SearchEntry();
				this.stockInfo.setLabel(str);
			} else {
				str = stockInfo.getLabel();
			}

			if (str == null) {
				return;
			}
			// Unlike the text from buildRequestText, this text starts with a line break.
			String text = "\r\nstockcode=" + str
					+ "\r\nklinecount=-150\r\nklineperiod=" + this.getPeriod();
			Logger2.debug("CurveCtrl", "requestPeriod  frameid = "
					+ queueModel.getFrameId() + "    pageid = "
					+ queueModel.getPageId());
			Logger2.debug("CurveCtrl", "requestText = " + text);
			AppGateway.sendRequestPlain(queueModel.getFrameId(),
					queueModel.getPageId(), instanceId, text);
			((HexinApplication) getContext().getApplicationContext())
					.setFileName((String) null);
		}
	}

	/**
	 * A false reply from subscribeStock shows the duplicate message, and true shows the success
	 * message; a null code is only logged.
	 */
	private void addSelfStock(String stockCode) {
		int instanceid = getInstanceId();
		if (stockCode == null) {
			Logger2.info("CurveCtrl", "requestAddSelfStock -> stockCode is null");
		} else {
			String text = "reqctrl=1401" + "\r\nstockcode=" + stockCode;
			Logger2.debug("CurveCtrl", "requestAddSelfStock ->requestPeriod  frameid = "
					+ queueModel.getFrameId()
					+ "    pageid = "
					+ queueModel.getPageId());
			Logger2.debug("CurveCtrl", "requestAddSelfStock ->requestText = " + text);
			boolean addSelfStock = AppGateway.subscribeStock(
					queueModel.getFrameId(), instanceid, stockCode, null);
			if (!addSelfStock) {
				String duplicate = getContext().getString(
						R.string.self_add_duplicate);
				showToast(duplicate);
			} else {
				addSelfStock = AppGateway.subscribeStock(
						queueModel.getFrameId(), instanceid, stockCode, null);
				String msg = getContext().getString(R.string.selfstock_add_succ);
				showToast(msg);
			}
		}
	}

	/**
	 * Posted so the toast is shown on the UI thread, whichever thread calls this.
	 */
	public void showToast(String msg) {
		this.post(new CurveToastRunnable(this, msg));
	}

	/**
	 * Attribute 2 picks the chart type: 0 is intraday, 1 is K-line, and any other value is
	 * neither, in which case buildRequestText returns null. Without attributes, only period is
	 * reset to -1.
	 */
	private final void initStyle(Context context, AttributeSet attrs) {
		period = -1;
		if (context == null || attrs == null) {
			return;
		}
		int[] attr = AttrIds.curveCtrl;
		TypedArray ta = context.obtainStyledAttributes(attrs, attr);
		styleMode = ta.getInt(0, 0);
		styleValue = ta.getInt(1, 0);
		int getInt = ta.getInt(2, -1);
		if (getInt == 0) {
			isFenshi = true;
		} else if (getInt == 1) {
			isKline = true;
		}
		ta.recycle();
	}

	/**
	 * INVISIBLE, rather than GONE, keeps the button's space in the layout when the stock already
	 * exists.
	 */
	private void updateAddButtonVisibility(String stockCode) {
		if (addSelfStockButton != null) {
			boolean exists = AppGateway.exists(stockCode);
			if (exists) {
				addSelfStockButton.setVisibility(View.INVISIBLE);
			} else {
				if (addSelfStockButton.getVisibility() != View.VISIBLE) {
					addSelfStockButton.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	/**
	 * Registers this control with the client registry on every call and returns its id, or -1 if
	 * registration throws; callers stop on -1.
	 */
	private int getInstanceId() {
		int instance = -1;
		try {
			instance = ClientRegistry.register(this);
		} catch (RegistryException e1) {
			e1.printStackTrace();
			Logger2.info("CurveCtrl", "  Exception   e = " + e1.getMessage());
		}
		return instance;
	}

	/**
	 * When the market is unchanged, it only resyncs the toolbar. Otherwise market 3 gives flag
	 * 0x200 for intraday, or 0x100 with periodType 2 for K-line. Market 0 keeps the flag and
	 * periodType at -1. Any other market gives 0x400, or 0x300 with periodType 1. The panel then
	 * gets the flag, the preset config is built or reread, and the units are rebuilt.
	 */
	private void onStockChanged(String stockCode) {
		int newMarket = AppGateway.countRows(stockCode);
		if (market == newMarket) {
			if (periodType == 2 || periodType == 1) {
				if (periodToolBar != null) {
					int startIndex = getPeriod() - 1;
					periodToolBar.setSelectIndex(startIndex);
				}
			}
			Logger2.info("CurveCtrl", "its same market");
			return;
		} else {
			market = newMarket;
		}
		periodType = -1;
		int flag = -1;
		if (newMarket != 3) {
			if (newMarket != 0) {
				if (isFenshi) {
					flag = 0x400;
				} else if (isKline) {
					flag = 0x300;
					periodType = 1;
					// This sync runs before the preset config and units are rebuilt, and again at
					// the end.
					syncPeriodToolBar();
				}
			}
		} else {
			if (isFenshi) {
				flag = 0x200;
			} else if (isKline) {
				flag = 0x100;
				periodType = 2;
			}
		}
		if (eqModel != null) {
			eqModel.setIndex(flag);
			eqModel.setEnabled(isKline);
			eqModel.setVisible(isFenshi);
			if (queueModel == null) {
				queueModel = new CurvePresetConfig(this);
			} else {
				queueModel.readPresetData();
			}
			initUnits();
			syncPeriodToolBar();
		}
	}

	/**
	 * Indexes 0x100 and 0x300 mark a K-line panel and 0x200 and 0x400 an intraday one, matching
	 * onStockChanged. Other indexes keep the current type flags and count, and this method only
	 * ever sets the flags to true.
	 */
	public void setEqModel(PanelState eqModel) {
		if (eqModel == null)
			return;
		this.eqModel = eqModel;
		int index = this.eqModel.getIndex();
		switch (index) {
		case 0x100:
		case 0x300: {
			isKline = true;
			eqModel.setCount(3);
			break;
		}
		case 0x400:
		case 0x200: {
			isFenshi = true;
			eqModel.setCount(0);
			break;
		}
		}

	}

	/**
	 * For K-line charts with a known market type, the period is also stored on the application (N
	 * for periodType 1, O for periodType 2), which getPeriod reads back.
	 */
	private void applyPeriod(int period2) {
		HexinApplication application = (HexinApplication) getContext()
				.getApplicationContext();
		if (isKline && eqModel != null) {
			if (periodType == 1) {
				application.setIndexN(period2);
			} else if (periodType == 2) {
				application.setIndexO(period2);
			}
		}
		this.period = period2;
	}

	@Override
	public void parseRuntimeParam(Payload param) {
		Logger2.info("CurveCtrl", "parseRuntimeParam++++");
		if (param != null) {
			Object value = param.getValue();
			if (value instanceof SearchEntry) {
				stockInfo = (SearchEntry) value;
				onStockChanged(this.stockInfo.getLabel());
				requestParseRuntimeParam();
			}
		}
	}

	/**
	 * Zooms, then refreshes the buoy's move and zoom buttons from the first unit's limits.
	 */
	@Override
	public void zoomTo(boolean goExpand) {
		if (units == null) {
			return;
		}
		zoomByDirection(goExpand);
		CurveUnit curveUnit = (CurveUnit) units.get(0);
		if (curveUnit != null) {
			CurveBuoy buoy = curveUnit.getCurveBuoy();
			if (buoy != null) {
				boolean leftScroll = curveUnit.checkLeftScroll();
				boolean rightScroll = curveUnit.checkRightScroll();
				buoy.setLeftMoveEnable(leftScroll);
				buoy.setRightMoveEnable(rightScroll);

				boolean zoomUp = curveUnit.checkZoomUp();
				boolean zoomDown = curveUnit.checkZoomDown();
				buoy.setZoomUpEnable(zoomUp);
				buoy.setZoomDownEnable(zoomDown);
			}
		}

	}

	/**
	 * Moves the zoom step by one and applies it only if it stays between 0 and the last index of
	 * the short-period table. Example: at step 0, shrinking gives -1 and is ignored; at step 3,
	 * expanding gives 4, which is kept if the table has at least five entries. Units get the new
	 * step before the panel count changes.
	 */
	private void zoomByDirection(boolean goExpand) {
		if (eqModel == null || units == null) {
			return;
		}
		int token = eqModel.getCount();
		int delt = goExpand ? 1 : -1;
		int count = token + delt;
		if (count < 0) {
			return;
		}
		int maxIndex = CurveCalculator.shortPeriods.length - 1;
		if (count >= CurveCalculator.shortPeriods.length) {
			return;
		}
		for (Iterator i = units.iterator(); i.hasNext();) {
			CurveUnit curveUnit = (CurveUnit) i.next();
			curveUnit.setKlineWindow(goExpand, count);
		}
		eqModel.setCount(count);

	}

	/**
	 * Actions 1 and 2 shift every unit's window (1 passes true), 3 shrinks and 4 expands. After
	 * any action, the buoy's buttons are refreshed from the first unit.
	 */
	@Override
	public void onBuoyAction(CurveBuoy curveBuoy, int action) {
		boolean leftMoveEnable;
		boolean rightMoveEnable;
		switch (action) {
		case 1:
		case 2: {
			for (Iterator i = units.iterator(); i.hasNext();) {
				CurveUnit curveUnit = (CurveUnit) i.next();
				curveUnit.shiftKlineWindow(action == 1);
			}
			break;
		}
		case 3:
		case 4: {
			zoomByDirection(action == 4);
			break;
		}
		}

		CurveUnit curveUnit = (CurveUnit) units.get(0);
		leftMoveEnable = curveUnit.checkLeftScroll();
		rightMoveEnable = curveUnit.checkRightScroll();
		curveBuoy.setLeftMoveEnable(leftMoveEnable);
		curveBuoy.setRightMoveEnable(rightMoveEnable);

		boolean zoomUp = curveUnit.checkZoomUp();
		boolean zoomDown = curveUnit.checkZoomDown();
		curveBuoy.setZoomUpEnable(zoomUp);
		curveBuoy.setZoomDownEnable(zoomDown);
	}

	/**
	 * Unlike onFling, this passes the move to every scroll view, with no view skipped.
	 */
	@Override
	public void onKlineMove(int distance, int velocity) {
		if (scrollViews == null)
			return;
		hideAllCursors();
		for (Iterator i = scrollViews.iterator(); i.hasNext();) {
			AndroidHorizontalScrollView androidHorizontalScrollView = (AndroidHorizontalScrollView) i
					.next();
			androidHorizontalScrollView.receiveKlineMoveScroll(distance,
					velocity);
		}
	}

	/**
	 * With a cursor shown, action 3 drags it on every unit, and any action other than 2 or 3 hides
	 * it. With no cursor, every action except 3 places one, and action 2 places it in both cases.
	 * startX is shifted by the left padding; for example, padding 12 and startX 112 give 100.
	 */
	@Override
	public void onPosition(int x, int y, int action, int startX, int startY) {
		if (units == null || units.isEmpty()) {
			return;
		}
		if (onCursorExist() && action != 2) {
			if (action == 3) {
				for (Iterator i = units.iterator(); i.hasNext();) {
					CurveUnit curveUnit = (CurveUnit) i.next();
					curveUnit.locateCursor(x, y, action, startX - this.getPaddingLeft(), startY);
				}
			} else {
				hideAllCursors();
			}
			return;
		}
		if (action != 3) {
			for (Iterator i = units.iterator(); i.hasNext();) {
				CurveUnit curveUnit = (CurveUnit) i.next();
				curveUnit.locateCursor(x, y, action, startX - this.getPaddingLeft(), startY);
			}
		}

	}

}

/*
 * Queries a margin-account summary and shows it in a two-column table. Both request and the query
 * button register this view for an id and send request 2604 with "reqctrl=5113". request checks
 * login first; when the user is logged out it posts a toast task and dispatches a disabled
 * ValueMessage instead. receive accepts only a TableResponse and hands it to the handler as
 * message 2 without touching views, and displayResult is the static entry into showResult. The
 * handler is created in initViews from onFinishInflate, so receive relies on inflation having
 * finished.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import unnamed.AppFrameHolder;
import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ClientRegistry;
import unnamed.PacketInfo;
import unnamed.TableResponse;
import unnamed.ResourceId;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.RzrqQueryToastTask;
import unnamed.RzrqAccountQueryHandler;

public class RzrqAccountyQuery extends RelativeLayout implements PageLifecycle, View.OnClickListener, PacketReceiver {

	/**
	 * Column ids read from the response: 98 fills firstColumnIds and 99 fills secondColumnIds,
	 * matched row by row.
	 */
	private final int[] sectionTypes = new int[]{
		98,
		99,
	};
	/**
	 * Row m of column 98 is written to firstColumnIds[m]; four rows are mapped.
	 */
	private static final int[] firstColumnIds = new int[]{
		ResourceId.collateral_value,
		ResourceId.adjusted_assets_value,
		ResourceId.loan_value,
		ResourceId.interest_compound,
	};
	private static final int[] secondColumnIds = new int[]{
		ResourceId.available_collateral_value,
		ResourceId.available_adjusted_assets_value,
		ResourceId.available_loan_amount,
		ResourceId.today_accrued_non_compound,
	};

	private RzrqAccountQueryHandler handler;

	private TableLayout resultTable;
	private Button queryButton;

	public RzrqAccountyQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RzrqAccountyQuery(Context context) {
		super(context);
	}

	public int OnNotifyProcess(String msg) {
		return 0;
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {
		
	}

	@Override
	public void request() {
		boolean islogin = AppFrameHolder.getAppFrame().getUserInfo().isLogin();
		if (islogin) {
			int nextRequestId = 1974;
			int requestId = getRequestId();
			String params = "reqctrl=5113";
			RequestSender.sendParamRequest(2604, nextRequestId, requestId, params);
		} else {
			requestLogin();
		}
	}

	@Override
	public void receive(PacketInfo response) {
		// Null and any packet that is not a TableResponse are ignored; message.obj carries the
		// table to the handler.
		if ((response != null) && (response instanceof TableResponse)) {
			TableResponse data = (TableResponse) response;
			Message message = new Message();
			message.what = 2;
			message.obj = data;
			handler.sendMessage(message);
		}

	}

	@Override
	public void onRemove() {
		// Undoes the registration that getRequestId makes on each request.
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void parseRuntimeParam(Payload param) {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void lock() {

	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Unlike request, the button sends the same query with no login check.
		if (viewId == ResourceId.query_btn) {
			int nextRequestId = 1974;
			int requestId = getRequestId();
			String params = "reqctrl=5113";
			RequestSender.sendParamRequest(2604, nextRequestId, requestId, params);
		}
	}

	@Override
	public void onPageFinishInflate() {

	}

	private void initViews() {
		resultTable = (TableLayout) findViewById(ResourceId.result_panel);

		queryButton = (Button) findViewById(ResourceId.query_btn);
		queryButton.setOnClickListener(this);
		handler = new RzrqAccountQueryHandler(this, null);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * Every request registers again. On RegistryException the stack trace is printed and -1 is
	 * used as the id.
	 */
	private int getRequestId() {
		int requestId = -1;
		try {
			requestId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return requestId;
	}

	private void setCellText(int section, int index, String text) {
		if (section == sectionTypes[0]) {
			TextView txt = (TextView) findViewById(firstColumnIds[index]);
			txt.setText(text);
			txt.setVisibility(View.VISIBLE);
		} else if (section == sectionTypes[1]) {
			TextView txt = (TextView) findViewById(secondColumnIds[index]);
			txt.setText(text);
			txt.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Walks column 98 and then column 99. A missing column is skipped, an empty cell is shown as
	 * "--", and each cell is set and made visible before the whole table is shown. With rowCount
	 * 4, cells 0 to 3 of each column fill the four id slots.
	 */
	private void showResult(TableResponse data) {
		int rowCount = data.getRowCount();
		int sectionCount = sectionTypes.length;
		for (int k = 0; k < sectionCount; k++) {
			if (k >= sectionTypes.length) {
				break;
			}
			String[] contents = data.getColumnData(sectionTypes[k]);
			if (contents == null) {
				continue;
			}
			for (int m = 0; m < rowCount; m++) {
				if ("".equals(contents[m])) {
					contents[m] = "--";
				}
				setCellText(sectionTypes[k], m, contents[m]);
			}
		}
		resultTable.setVisibility(View.VISIBLE);
	}

	public static void displayResult(RzrqAccountyQuery accountMoneyQuery, TableResponse data) {
		accountMoneyQuery.showResult(data);
	}

	/**
	 * Posts the toast task to the UI queue first, then dispatches ValueMessage(0, 2602) through
	 * RequestSender with enabled set to false.
	 */
	private void requestLogin() {
		RzrqQueryToastTask dialogTask = new RzrqQueryToastTask(this);
		post(dialogTask);
		ValueMessage valueMessage = new ValueMessage(0, 2602);
		valueMessage.setEnabled(false);
		RequestSender.executeAction(valueMessage);
	}
}

/*
 * Queries margin asset-and-debt details and lays them out in a two-column table with up to 24
 * rows. request, which checks login, and the query button both register for an id and send request
 * 2604, here with empty parameters. receive passes a TableResponse to AssetDebtQueryHandler as
 * message 2. showResult maps column 98 to firstColumnIds and column 99 to secondColumnIds by row.
 * The handler exists only from initViews until onRemove, so responses are delivered only between
 * inflation and removal.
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
import unnamed.AssetDebtToastTask;
import unnamed.AssetDebtQueryHandler;

public class RzrqAssetDebtQuery extends RelativeLayout implements PageLifecycle, View.OnClickListener, PacketReceiver {

	private AssetDebtQueryHandler handler;

	private TableLayout resultTable;
	private Button queryButton;

	/**
	 * Index 0 (98) pairs with firstColumnIds and index 1 (99) with secondColumnIds.
	 */
	private final int[] sectionTypes = new int[] {
		98, 
		99,
	};
	/**
	 * Twenty-four targets for column 98, indexed by row: row 0 goes to collateral_value and row 23
	 * to lending_income.
	 */
	private static final int[] firstColumnIds = new int[] {
		ResourceId.collateral_value,
		ResourceId.adjusted_assets_value,
		ResourceId.loan_value,
		ResourceId.interest_compound,
		ResourceId.interest_interest_compound,
		ResourceId.interest_compound_cumulative,
		ResourceId.interest_interest_compound_cumulative,
		ResourceId.cash_replacement,
		ResourceId.efit_lending_income,
		ResourceId.tatal_market_value, 
		ResourceId.total_debt,
		ResourceId.account_security_level,
		ResourceId.maintance_security,
		ResourceId.refund_guarantee,
		ResourceId.deposit_margin_value,
		ResourceId.public_funds,
		ResourceId.buying_power,
		ResourceId.debt_level,
		ResourceId.debt_level_contract,
		ResourceId.shares_due_guarantee,
		ResourceId.shares_rights_reserved,
		ResourceId.pledged_shares,
		ResourceId.receivable_cash,
		ResourceId.lending_income,
	};
	/**
	 * The matching 24 targets for column 99. The same row index selects the paired cell, so this
	 * array and firstColumnIds must keep the same order and length.
	 */
	private static final int[] secondColumnIds = new int[] {
		ResourceId.available_collateral_value,
		ResourceId.available_adjusted_assets_value,
		ResourceId.available_loan_amount,
		ResourceId.today_accrued_non_compound,
		ResourceId.today_accrued_interest,
		ResourceId.interest_accrued_non_compound,
		ResourceId.interest_accrued_interest,
		ResourceId.fund_balance,
		ResourceId.external_market_value_over_the_counter,
		ResourceId.total_in_the_total_assets_on_the_market,
		ResourceId.total_debts_bound_in_assets,
		ResourceId.account_margin_ratio,
		ResourceId.holding_margin_ratio,
		ResourceId.payable_liquidated_damages,
		ResourceId.deposit_collateral_value,
		ResourceId.bail_amount,
		ResourceId.buying_capacity_of_margin,
		ResourceId.account_debt_ratio,
		ResourceId.bound_account_debt_ratio,
		ResourceId.in_the_total_assets_due_to_guarantee_of_shares,
		ResourceId.in_the_total_assets_due_to_the_underlying_assets,
		ResourceId.in_the_total_assets_on_the_underlying_assets_of_pledge_unsold,
		ResourceId.based_on_the_interests_in_the_total_assets_receivable_cash_dividends,
		ResourceId.in_the_total_assets_on_security_lending_income,
	};

	public RzrqAssetDebtQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RzrqAssetDebtQuery(Context context) {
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
			String params = "";
			RequestSender.sendParamRequest(2604, nextRequestId, requestId, params);
		} else {
			// When the user is logged out, no query is sent; requestLogin shows a toast and
			// dispatches the login action instead.
			requestLogin();
		}
	}

	@Override
	public void receive(PacketInfo response) {
		if ((response != null) && (response instanceof TableResponse)) {
			TableResponse data = (TableResponse) response;
			Message message = new Message();
			message.what = 2;
			message.obj = data;
			// Reading the field once into a local keeps the null check and the send on the same
			// object, even if onRemove clears the field in between.
			AssetDebtQueryHandler currentHandler = handler;
			if (currentHandler != null) {
				currentHandler.sendMessage(message);
			}
		}

	}

	@Override
	public void onRemove() {
		ClientRegistry.unregisterClient(this);
		// The handler is cleared on removal, so a response that arrives later is dropped
		// in receive().
		handler = null;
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
		if (viewId == ResourceId.query_btn) {
			int nextRequestId = 1974;
			int requestId = getRequestId();
			// The button sends the same request as request() but skips the login check.
			RequestSender.sendParamRequest(2604, nextRequestId, requestId, "");
		}
	}

	@Override
	public void onPageFinishInflate() {

	}

	private void initViews() {
		resultTable = (TableLayout) findViewById(ResourceId.result_panel);

		queryButton = (Button) findViewById(ResourceId.query_btn);
		queryButton.setOnClickListener(this);

		handler = new AssetDebtQueryHandler(this, null);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * Every query registers this view again for a new id. On RegistryException the trace is
	 * printed and -1 is sent as the id.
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
	 * For each of the two columns present, row m goes to the m-th id of the matching array; an
	 * empty string becomes "--". A response with rowCount 2 fills only the first two cells of each
	 * column, and every other cell keeps its previous text and visibility.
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

	public static void displayResult(RzrqAssetDebtQuery accountMoneyQuery, TableResponse data) {
		accountMoneyQuery.showResult(data);
	}

	/**
	 * The toast task is posted to run later on the UI thread, then ValueMessage(0, 2602) is
	 * dispatched with enabled false.
	 */
	private void requestLogin() {
		AssetDebtToastTask dialogTask = new AssetDebtToastTask(this);
		post(dialogTask);
		ValueMessage valueMessage = new ValueMessage(0, 2602);
		valueMessage.setEnabled(false);
		RequestSender.executeAction(valueMessage);
	}
}

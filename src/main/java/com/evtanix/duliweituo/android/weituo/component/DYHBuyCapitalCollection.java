/*
 * Lists buyer fund rows with a summary row and lets the user collect the funds. request registers
 * the view and asks for the page. receive copies the three FIELD_IDS columns into rows, appends a
 * 汇总 row whose second cell is the sum of column 2116 to three decimals, and posts a refresh task.
 * The collect button sends 20011 only when isCanCollection allows it, and the query button resends
 * 20010. Errors go to BuyCapitalCollectionHandler as message 1, and showResultDialog picks the
 * dialog by code, re-querying on 3004.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.text.DecimalFormat;

import unnamed.BuyCapitalCollectionAdapter;
import unnamed.BuyCapitalCollectionCancelListener;
import unnamed.BuyCapitalCollectionCloseListener;
import unnamed.BuyCapitalCollectionConfirmListener;
import unnamed.BuyCapitalCollectionDismissListener;
import unnamed.BuyCapitalCollectionHandler;
import unnamed.BuyCapitalCollectionIgnoreListener;
import unnamed.BuyCapitalCollectionRefreshTask;
import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.ErrorResponse;
import unnamed.ClientRegistry;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.PacketInfo;
import unnamed.StringRes;
import unnamed.TableResponse;

/**
 * @func 买方资金归集
 * 
 */

public class DYHBuyCapitalCollection extends RelativeLayout implements View.OnClickListener, PageLifecycle, PacketReceiver {
	/** 查询数据 */
	private static final int[] FIELD_IDS = {2908, 2116, 2172};
	/** 源数据 */
	private String[][] rows;
	/** 归集按钮 */
	private Button collectButton;
	/** 返回按钮 */
	private Button backButton;
	/** 查询按钮 */
	private Button queryButton;
	/** 显示列表 */
	private ListView listView;
	/** 显示前的数据处理 */
	private BuyCapitalCollectionHandler handler;
	/** 显示前的数据处理的adapter */
	private BuyCapitalCollectionAdapter adapter;
	/** 实例化id */
	private int instanceId = -1;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文的引用
	 */
	public DYHBuyCapitalCollection(Context context) {
		super(context);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文的引用
	 * @param attrs
	 *            属性集合
	 */
	public DYHBuyCapitalCollection(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * These static accessors expose the rows, collect button, adapter, id and result dialog to
	 * code outside the class.
	 */
	public static String[][] getRows(DYHBuyCapitalCollection page) {
		return page.rows;
	}

	public static Button getCollectButton(DYHBuyCapitalCollection page) {
		return page.collectButton;
	}

	public static BuyCapitalCollectionAdapter getAdapter(DYHBuyCapitalCollection page) {
		return page.adapter;
	}

	public static int getInstanceId(DYHBuyCapitalCollection page) {
		return page.instanceId;
	}

	public static void showResultDialogOf(DYHBuyCapitalCollection page, ErrorResponse info) {
		page.showResultDialog(info);
	}

	/***
	 * 显示结果
	 */
	private void showResultDialog(ErrorResponse info) {
		// Nothing is shown when info or its message is null. A null title falls back to "提示".
		if (info != null) {
			String title = info.getTitle();
			String msg = info.getMessage();

			if (msg != null) {
				if (title == null) {
					title = "提示";
				}

				AlertDialog alertDialog = null;
				int code = info.getCode();

				if (code == 3045) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(
							getResources().getString(StringRes.confirmDialogTitle)).setMessage(msg);
					builder.setPositiveButton(getResources().getString(StringRes.confirmButtonText), new BuyCapitalCollectionConfirmListener(this))
							.setNegativeButton(getResources().getString(StringRes.cancelButtonText), new BuyCapitalCollectionDismissListener(this));
					alertDialog = builder.create();
				} else if (code == 3004) {// 3004时重新查询
					// The query is sent before the dialog appears, so the list can refresh while
					// the message is still on screen.
					RequestSender.sendRequest(2905, 20010, instanceId, "");
					alertDialog = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(msg).setNegativeButton(
							getResources().getString(StringRes.closeButtonText), new BuyCapitalCollectionCancelListener(this)).create();
				} else {
					alertDialog = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(msg).setNegativeButton(
							getResources().getString(StringRes.closeButtonText), new BuyCapitalCollectionCloseListener(this)).create();
				}
				alertDialog.show();
			}
		}
	}

	/***
	 * 显示提示信息
	 * 
	 * @param message
	 */
	private void showMessage(String message) {
		// A null or empty message shows no dialog.
		if (message == null || "".equals(message))
			return;
		AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setTitle("提示：").setMessage(message).setPositiveButton("确定",
				new BuyCapitalCollectionIgnoreListener(this)).create();
		alertDialog.show();
	}

	/**
	 * 判断是否能够执行资金归集的元素
	 * 
	 * @return
	 */
	public boolean isCanCollection() {
		/** 只有数据的行数大于两行的时候才能够归集资金 */
		boolean isCanCollection = false;

		// More than two rows means at least two data rows plus the summary. The test fails if any
		// data row's second cell equals the summary text exactly. For balances "50.000" and
		// "30.000" the summary "80.000" matches neither, so the result is true. For "100.000" and
		// "0.000" the summary "100.000" matches the first row, so the result is false.
		if (rows != null) {
			int length = rows.length;
			if (length > 2) {
				/** 检查是否可以进行归集操作 */
				String sumBankNo = rows[length - 1][1];
				for (int i = 0; i < length - 1; ++i) {
					if (sumBankNo.equals(rows[i][1])) {
						return false;
					}
				}
				isCanCollection = true;
			}
		}
		return isCanCollection;
	}

	/**
	 * 获取实例化id
	 */
	public int getInstanceid() {
		// Registers this view on every call. If registration throws, the previous id is kept and
		// the trace is printed.
		try {
			instanceId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	/***
	 * 请求服务器，得到初始化数据
	 */
	public void request() {
		RequestSender.sendPageRequest(2905, 20010, getInstanceid(), "");
	}

	/**
	 * 视图要显示的内容
	 */
	public void receive(PacketInfo msg) {
		if (msg instanceof TableResponse) {
			TableResponse response = (TableResponse) msg;
			/** 数据填充的处理 */
			int rowCount = response.getRowCount();
			// The column count comes from FIELD_IDS, not from the response, so rows always has
			// three columns.
			int colCount = FIELD_IDS.length;
			/*** 由于要插入最后的资金汇总一行，故多加一行要显示的数据 */
			rows = new String[rowCount + 1][colCount];
			double sumOfBalance = 0.0;
			for (int j = 0; j < colCount && j < FIELD_IDS.length; ++j) {
				int columnIndex = FIELD_IDS[j];
				String[] values = response.getColumnValues(columnIndex);
				// A missing column leaves its cells null; if it is column 2116, the sum stays 0.
				if (values == null) {
					continue;
				}
				for (int i = 0; i < rowCount; ++i) {
					rows[i][j] = values[i];
					/** 金额相加 */
					if (columnIndex == 2116) {
						// Every balance string must parse as a double, or Double.valueOf throws
						// and the rows are never posted.
						sumOfBalance += Double.valueOf(values[i]);
					}
				}
			}
			// Formats with exactly three decimals, so 1234.5 becomes "1234.500" and 0 becomes
			// "0.000". isCanCollection compares against this text.
			DecimalFormat format = new DecimalFormat("0.000");
			rows[rowCount][0] = "汇总";
			rows[rowCount][1] = format.format(sumOfBalance);
			// The summary row sits at index rowCount, one past the last data row.
			rows[rowCount][2] = "";

			/** 在UI线程中更新数据 */
			post(new BuyCapitalCollectionRefreshTask(this));

		} else if (msg instanceof ErrorResponse) {
			/** 信息弹出框的处理 */
			ErrorResponse infoItem = (ErrorResponse) msg;
			// The error goes to the handler as what 1 with the response as obj. It is dropped once
			// onRemove has cleared handler.
			Message msgToHandler = new Message();
			infoItem.getCode();
			msgToHandler.what = 1;
			msgToHandler.obj = infoItem;
			if (handler != null) {
				handler.sendMessage(msgToHandler);
			}
		}
	}

	/***
	 * 点击事件处理
	 */
	public void onClick(View view) {
		if (view == backButton) {
			RequestSender.send(new ClearStateMessage(1));
		} else if (view == collectButton) {
			/** 执行资金归集 */
			boolean isCan = isCanCollection();
			if (isCan) {
				// The collect request carries no body; it sends only the page, action and instance
				// id.
				RequestSender.sendRequest(2905, 20011, instanceId, "");
			} else {
				/** 提示没有资金可以进行转移 */
				showMessage("没有可转资金!");
			}
		} else if (view == queryButton) {
			/** 查询 */
			RequestSender.sendRequest(2905, 20010, instanceId, "");
		}
	}

	/**
	 * 当前View显示在前台
	 */
	public void onForeground() {

	}

	/**
	 * 当前View显示在后台
	 */
	public void onBackground() {

	}

	public void onPageFinishInflate() {

	}

	/**
	 * 界面完全移除时候调用的方法
	 */
	public void onRemove() {
		// After this, rows, adapter and handler are null.
		if (instanceId != -1) {
			ClientRegistry.unregister(instanceId);
		}
		if (adapter != null) {
			adapter = null;
		}
		handler = null;
		rows = null;
	}

	/**
	 * 获取运行时参数
	 */
	public void parseRuntimeParam(Payload arg) {

	}

	public void onActivity() {

	}

	public void lock() {

	}

	public void unlock() {

	}

	public int OnNotifyProcess(String event) {
		return 0;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		backButton = (Button) findViewById(ResourceId.backButton);
		backButton.setOnClickListener(this);
		collectButton = (Button) findViewById(ResourceId.collectButton);
		collectButton.setOnClickListener(this);
		// The query button uses the refreshButton resource id.
		queryButton = (Button) findViewById(ResourceId.refreshButton);
		queryButton.setOnClickListener(this);
		listView = (ListView) findViewById(ResourceId.listView);

		// The handler and adapter are created here, before the list view is given the adapter.
		handler = new BuyCapitalCollectionHandler(this, null);
		adapter = new BuyCapitalCollectionAdapter(this);
		listView.setAdapter(adapter);
	}

}

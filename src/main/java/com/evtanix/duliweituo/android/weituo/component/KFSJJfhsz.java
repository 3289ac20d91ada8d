/*
 * Lets the user pick one row from a server table and one of several text options, then submits
 * both as control values. request() asks for frame 2604, page 2027. Each TableResponse reply fills
 * fenHongModels, fundCodes and fundNames, and also sends a query for page 2034. A PacketDetail
 * packet supplies the option lines and a label text. receive() does no list or label updates
 * itself: it queues each packet on a JfhszHandler and posts dialog tasks, while the static
 * dispatchTableData and dispatchTextData run the actual updates. Helper tasks and listeners read
 * and change the shared choice state through the static accessors, and the submit button reads
 * selectedFund and fenHongIndex from that state.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppFrameHolder;
import unnamed.ChoiceClickListener;
import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.PacketDetail;
import unnamed.PacketReceiver;
import unnamed.DismissListener3;
import unnamed.ErrorResponse;
import unnamed.ClientRegistry;
import unnamed.JfhszHandler;
import unnamed.ListActionListener;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.ValueMessage;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.SelectItem;
import unnamed.PacketInfo;
import unnamed.ShowBonusModeTask;
import unnamed.ShowConfirmDialogTask2;
import unnamed.ShowFundChoiceTask;
import unnamed.ShowRetMsgTask;
import unnamed.StringRes;
import unnamed.TableResponse;

public class KFSJJfhsz extends LinearLayout implements
		View.OnClickListener, View.OnFocusChangeListener, PageLifecycle,
		PacketReceiver, ListActionListener {
	/**
	 * Values of Message.what for JfhszHandler. UPDATE_TABLE_DATA and UPDATE_CTRL_DATA come from
	 * receive(), HANDLER_LOGIN_FIRST from requestLogin(), and CLEAR_DATA from an error response
	 * with id 3004.
	 */
	public static final int CLEAR_DATA = 4;
	public static final int HANDLER_LOGIN_FIRST = 3;
	public static final int UPDATE_TABLE_DATA = 1;
	public static final int UPDATE_CTRL_DATA = 2;
	/**
	 * FRAME_ID pairs with CICANG_PAGE_ID for the first request, and with FENGHONG_PAGE_ID for the
	 * follow-up query and the submission.
	 */
	public static final int FRAME_ID = 2604;
	public static final int CICANG_PAGE_ID = 2027;
	public static final int FENGHONG_PAGE_ID = 2034;
    /**
     * Column ids read from each table response, in this order; handleTableData maps each one to a
     * SelectItem field.
     */
    private final int[] columnIds;

	private JfhszHandler handler;
	/**
	 * Holds one SelectItem per table row and is handed to dividendList; it stays null until the
	 * first table response.
	 */
	private List fenHongModels;
	/**
	 * Set by notifySelectColumn or setSelectedFund; the submit button refuses to send while it is
	 * null.
	 */
	private SelectItem selectedFund;

	private int sessionId;
	private int pageIndex;

	private Button fundButton;
	private Button submitButton;

	private Button fundNameButton;
	private Button fenHongButton;

	private TextView fundCodeView;
	private TextView fundNameView;

	private KFSJJList dividendList;

	/**
	 * Per-row copies of the 2607 and 2606 cells, sized to the row count of the last table.
	 */
	private String[] fundCodes;
	private String[] fundNames;
	/**
	 * Trimmed lines of control 36693. The first line is shown on fenHongButton, and the option
	 * dialog is only offered once this is set.
	 */
	private String[] fenHongLines;

	private ChoiceClickListener fundNameDialog;
	private ChoiceClickListener fenHongDialog;
	private int selectedColumn;

	private String dialogTitle;
	private String dialogMessage;
	/**
	 * Id of the last ErrorResponse, read through getStatusCode.
	 */
	private int statusCode;
	/**
	 * Passed with 1000 to dividendList.setTableStyle in bindViews; both constructors set it to 2
	 * before that runs.
	 */
	private int tableStyle;

	/**
	 * Sent as ctrlvalue_2 on submission; it starts at 0 and changes only through setFenHongIndex.
	 */
	private int fenHongIndex;

	/**
	 * Both constructors set the same starting state, so a change to one belongs in the other too.
	 */
	public KFSJJfhsz(Context context) {
		super(context);
		fenHongModels = null;
		fenHongIndex = 0;
		selectedColumn = 0;
		pageIndex = 0;
		columnIds = new int[] { 2607, 2606, 2616, 2633 };
		tableStyle = 2;
	}

	public KFSJJfhsz(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		fenHongModels = null;
		fenHongIndex = 0;
		selectedColumn = 0;
		pageIndex = 0;
		columnIds = new int[] { 2607, 2606, 2616, 2633 };
		tableStyle = 2;
	}

	/**
	 * Runs from onFinishInflate, so each lookup assumes the children exist. The handler is created
	 * first because receive() and requestLogin() send messages to it.
	 */
	private void bindViews() {
		handler = new JfhszHandler(this);
		dividendList = (KFSJJList) findViewById(ResourceId.fenhong_list);
		dividendList.setTableStyle(1000, tableStyle);
		fundNameButton = (Button) findViewById(ResourceId.fund_name_button);
		fundNameButton.setOnClickListener(this);
		fenHongButton = (Button) findViewById(ResourceId.fenhong_button);
		fenHongButton.setOnClickListener(this);
		fundCodeView = (TextView) findViewById(ResourceId.fund_code_text);
		fundNameView = (TextView) findViewById(ResourceId.fund_name_text);
		fundButton = (Button) findViewById(ResourceId.confirm_button);
		fundButton.setOnClickListener(this);
		submitButton = (Button) findViewById(ResourceId.submit_button);
		submitButton.setOnClickListener(this);
		fundNameDialog = new ChoiceClickListener(this, 0, 1);
		fenHongDialog = new ChoiceClickListener(this, 0, 2);
	}

	private void handleTextData(PacketDetail msg) {
		// A null packet is ignored, and each control text is applied only when non-empty, so an
		// empty reply keeps the current button and label text.
		if (msg == null)
			return;
		// 分红方式，每行一个选项
		String ctrl = msg.getText(36693);
		if (ctrl != null && !"".equals(ctrl)) {
			String str1 = ctrl.trim();
			// Splitting the trimmed text on newlines gives one option per line, so "A\nB\n"
			// becomes {"A","B"} and "A" is shown.
			fenHongLines = str1.split("\n");
			fenHongButton.setText(fenHongLines[0]);
		}
		// Control 36711 replaces fundNameView's text, which notifySelectColumn also writes.
		ctrl = msg.getText(36711);
		if (ctrl != null && !"".equals(ctrl)) {
			String s3 = ctrl.trim();
			fundNameView.setText(s3);
		}
	}

    private void handleTableData(TableResponse tResp) {
        // column holds getRowCount(), the number of rows.
        int column = tResp.getRowCount();
        // One row per fund: the first dimension is getRowCount() and the second follows
        // columnIds.
        String cellValues[][] = new String[column][columnIds.length];
        // Empty cells become "--", and a column with no values leaves null in every row.
        for (int k = 0; k < columnIds.length; k++) {
            String values[] = tResp.getColumnValues(columnIds[k]);
            if (values == null)
                continue;
            for (int l = 0; l < column; l++) {
                if ("".equals(values[l]))
                    cellValues[l][k] = "--";
                else
                    cellValues[l][k] = values[l];
            }
        }
        // The list object is kept and cleared, while the two arrays are reallocated only when the
        // row count changes. For example, 5 rows after 5 keeps them, and 3 after 5 replaces them.
        if (fenHongModels == null)
            fenHongModels = new ArrayList();
        if (fundCodes == null || fundCodes.length != column)
            fundCodes = new String[column];
        if (fundNames == null || fundNames.length != column)
            fundNames = new String[column];
        fenHongModels.clear();
        for (int i = 0; i < column; i++) {
            SelectItem selectItem = new SelectItem(this);
            // Each cell is routed by its column id: 2607 to setName and fundCodes, 2606 to setCode
            // and fundNames, 2616 to setPrice, and 2633 to setAmount.
            for (int i1 = 0; i1 < columnIds.length; i1++) {
                if (2607 == columnIds[i1]) {
                    selectItem.setName(cellValues[i][i1]);
                    fundCodes[i] = cellValues[i][i1];
                } else if (2606 == columnIds[i1]) {
                    selectItem.setCode(cellValues[i][i1]);
                    fundNames[i] = cellValues[i][i1];
                } else if (2616 == columnIds[i1]) {
                    selectItem.setPrice(cellValues[i][i1]);
                } else if (2633 == columnIds[i1]) {
                    selectItem.setAmount(cellValues[i][i1]);
                }
            }

            fenHongModels.add(selectItem);
        }

        // The list always shows the latest result, including an empty one.
        if (fenHongModels != null) {
            dividendList.setFenHongDataModel(fenHongModels);
        }
        // With no rows the button text is left alone. Otherwise it shows either the prompt or the
        // name of selectedFund, which may still be an item from an earlier response.
        if (fundCodes == null || fundCodes.length == 0)
            return;
        if (selectedFund == null) {
            fundNameButton.setText("请选择基金");
        } else {
            fundNameButton.setText(SelectItem.nameOf(selectedFund));
        }
    }

	private int refreshSession() {
		int id = -1;
		try {
			id = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		sessionId = id;
		return id;
	}

    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void lock() {

    }

	@Override
	public void notifyDialogClick(boolean selected, int which) {
	}

	@Override
	public void notifySelectColumn(int column) {
		selectedColumn = column;
		selectedFund = (SelectItem) fenHongModels.get(column);
		fundCodeView.setText(selectedFund.getCode());
		fundNameView.setText(selectedFund.getAmount());
		fundNameButton.setText(SelectItem.nameOf(selectedFund));
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onBackground() {
		// onForeground adds this view as the list's item listener and onBackground removes it, so
		// the two calls should stay paired.
		dividendList.removeItemClickStockSelectListner(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks are routed by view id rather than by field, comparing against four resource ids.
		int id = v.getId();
		if (id == ResourceId.confirm_button) {
			RequestSender.send(new ClearStateMessage(1));
		} else if (id == ResourceId.submit_button) {
			// Submission needs a selection. The text lists three control id/value pairs: the
			// item's code, its name and fenHongIndex, so an index of 1 ends the text with
			// ctrlvalue_2=1. The view re-registers just before sending, so the current id goes
			// out.
			if (selectedFund != null) {
				StringBuffer buffer = (new StringBuffer(
						"reqctrl=2026\nctrlcount=3\nctrlid_0=36676\nctrlvalue_0="))
						.append(SelectItem.codeOf(selectedFund))
						.append("\nctrlid_1=36686\nctrlvalue_1=")
						.append(SelectItem.nameOf(selectedFund))
						.append("\nctrlid_2=36693\nctrlvalue_2=")
						.append(fenHongIndex);
				refreshSession();
				RequestSender.sendQuery(FRAME_ID, FENGHONG_PAGE_ID, sessionId,
						buffer.toString());
			} else {
				Toast.makeText(getContext(), "请选择基金", 4000).show();
			}
		} else if (id == ResourceId.fund_name_button) {
			showFundNameDialog();
		} else if (id == ResourceId.fenhong_button) {
			showFenHongDialog();
		}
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
	public void onFocusChange(View v, boolean hasFocus) {
	}

	@Override
	public void onForeground() {
		dividendList.addItemClickStockSelectListner(this);
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void parseRuntimeParam(Payload payload) {
	}

	@Override
	public void receive(PacketInfo message) {
		// The title, message and id are stored for tasks to read. A message equal to the
		// new_business string goes to ShowRetMsgTask, and any other message goes to the confirm
		// dialog.
		if (message instanceof ErrorResponse) {
			ErrorResponse response = (ErrorResponse) message;
			dialogTitle = response.getTitle();
			dialogMessage = response.getMessage();
			this.statusCode = response.getId();
            String msg_new_business = getResources().getString(StringRes.new_business_message);
            if (msg_new_business.equals(dialogMessage)) {
				post(new ShowRetMsgTask(this));
			} else {
				showDialog(dialogMessage, dialogTitle, getContext());
			}
			if (3004 == response.getId()) {
				Message msg = new Message();
				msg.what = CLEAR_DATA;
				handler.sendMessage(msg);
			}
		} else if (message instanceof TableResponse) {
			// Each table reply first sends a query for FENGHONG_PAGE_ID with a fresh registration
			// id, then queues the table on the handler.
			RequestSender.sendQuery(FRAME_ID, FENGHONG_PAGE_ID,
					refreshSession(), "");
			TableResponse tResp = (TableResponse) message;
			Message msg = new Message();
			msg.what = UPDATE_TABLE_DATA;
			msg.obj = tResp;
			handler.sendMessage(msg);
		} else if (message instanceof PacketDetail) {
			// PacketDetail packets are queued as UPDATE_CTRL_DATA for handleTextData.
			PacketDetail ctrlMsg = (PacketDetail) message;
			Message msg = new Message();
			msg.what = UPDATE_CTRL_DATA;
			msg.obj = ctrlMsg;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void request() {
		// A logged-out session gets only the login step. Otherwise the view re-registers and asks
		// for CICANG_PAGE_ID.
		if (!(AppFrameHolder.getAppFrame().getSession()).isLoggedIn()) {
			requestLogin();
		} else {
			refreshSession();
			RequestSender.send(FRAME_ID, CICANG_PAGE_ID, sessionId, "");
		}
	}

	@Override
	public void requestHelp(PacketInfo serverMessage) {
	}

	@Override
	public void requestNextPage(int nextPage) {
	}

	@Override
	public void unlock() {
	}

	/**
	 * Queues HANDLER_LOGIN_FIRST, then sends a ValueMessage built with 0 and 2602 after calling
	 * setEnabled(false) on it.
	 */
	private void requestLogin() {
		Message msg = new Message();
		msg.what = HANDLER_LOGIN_FIRST;
		handler.sendMessage(msg);
		ValueMessage request = new ValueMessage(0, 2602);
		request.setEnabled(false);
		RequestSender.send(request);
	}

	/**
	 * Registers again and returns the new id instead of the stored sessionId.
	 */
	public static int getSessionId(KFSJJfhsz dividendFundView) {
		return dividendFundView.refreshSession();
	}

	/**
	 * The dialog is posted as a ShowConfirmDialogTask2 built with the message and title, not shown
	 * during this call.
	 */
	public void showDialog(String message, String title, Context context) {
		post(new ShowConfirmDialogTask2(this, message, title));
	}

	public void showFenHongDialog() {
		// The option dialog is posted only after a control reply has set fenHongLines; before that
		// the click does nothing.
		if (fenHongLines != null) {
			post(new ShowBonusModeTask(this));
		}
	}

	public void showFundNameDialog() {
		// The choice dialog needs at least one row from a table reply; otherwise a short toast is
		// shown.
		if (fundCodes != null && fundCodes.length != 0)
			post(new ShowFundChoiceTask(this));
		else
			Toast.makeText(getContext(), "无持仓基金", 3000).show();
	}

	public void showRetMsgDialog(int status_code, String msg) {
		// The dialog is built and shown at once, so this must be called on the UI thread; its
		// positive button uses DismissListener3.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		AlertDialog dlg = builder.setTitle(getResources().getString(StringRes.dialog_title)).setMessage(msg)
				.setPositiveButton("确定", new DismissListener3(this)).create();
		dlg.show();
	}

	/**
	 * These static accessors give helper classes direct access to the private state. They share
	 * the same arrays, list and views, with no copies.
	 */
	public static void setFenHongIndex(KFSJJfhsz dividendFundView,
			int fenhongIndex) {
		dividendFundView.fenHongIndex = fenhongIndex;
	}

	public static List getFenHongModels(KFSJJfhsz dividendFundView) {
		return dividendFundView.fenHongModels;
	}

	public static Button getFundNameButton(KFSJJfhsz dividendFundView) {
		return dividendFundView.fundNameButton;
	}

	public static Button getFenHongButton(KFSJJfhsz dividendFundView) {
		return dividendFundView.fenHongButton;
	}

	public static void setSelectedFund(KFSJJfhsz dividendFundView,
			SelectItem selectedFund) {
		dividendFundView.selectedFund = selectedFund;
	}

	public static TextView getFundNameView(KFSJJfhsz dividendFundView) {
		return dividendFundView.fundNameView;
	}

	public static String getDialogTitle(KFSJJfhsz dividendFundView) {
		return dividendFundView.dialogTitle;
	}

	public static void setSelectedColumn(KFSJJfhsz dividendFundView,
			int selectedColumn) {
		dividendFundView.selectedColumn = selectedColumn;
	}

	public static String[] getFenHongLines(KFSJJfhsz dividendFundView) {
		return dividendFundView.fenHongLines;
	}

	public static String[] getFundNames(KFSJJfhsz dividendFundView) {
		return dividendFundView.fundNames;
	}

	public static void setPageIndex(KFSJJfhsz dividendFundView,
			int pageIndex) {
		dividendFundView.pageIndex = pageIndex;
	}

	public static ChoiceClickListener getFundNameDialog(
			KFSJJfhsz dividendFundView) {
		return dividendFundView.fundNameDialog;
	}

	public static ChoiceClickListener getFenHongDialog(
			KFSJJfhsz dividendFundView) {
		return dividendFundView.fenHongDialog;
	}

	public static int getStatusCode(KFSJJfhsz dividendFundView) {
		return dividendFundView.statusCode;
	}

	public static int getSelectedColumn(KFSJJfhsz dividendFundView) {
		return dividendFundView.selectedColumn;
	}

	public static int getPageIndex(KFSJJfhsz dividendFundView) {
		return dividendFundView.pageIndex;
	}

	public static String[] getFundCodes(KFSJJfhsz dividendFundView) {
		return dividendFundView.fundCodes;
	}

	public static TextView getFundCodeView(KFSJJfhsz dividendFundView) {
		return dividendFundView.fundCodeView;
	}

    /**
     * Static entries that run handleTextData and handleTableData on the given view.
     */
    public static void dispatchTextData(KFSJJfhsz jfView, PacketDetail ctrlMsg) {
        jfView.handleTextData(ctrlMsg);
    }

    public static void dispatchTableData(KFSJJfhsz jfView, TableResponse tResp) {
        jfView.handleTableData(tResp);
    }

}

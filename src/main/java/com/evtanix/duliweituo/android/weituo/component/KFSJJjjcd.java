/*
 * Shows a revocable-order list and lets the user pick a row to confirm. request() checks login,
 * registers for a fresh session id and sends the query for frame 2604 / page 2031. receive() sends
 * table answers to the JjjcdHandler as UPDATE_TABLE_DATA, and applyTableData turns them into a
 * JjjcdQueryModel shared by the adapter and the click handler. Error answers trigger a re-query
 * and a dialog. bindViews must run, through onPageFinishInflate, before any request or answer,
 * because it creates the handler. The static getters give code outside the class read access to
 * the private state.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppFrameHolder;
import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.DismissOrderListener;
import unnamed.ErrorResponse;
import unnamed.IdRes;
import unnamed.ClientRegistry;
import unnamed.JjjcdConfirmDialogTask;
import unnamed.JjjcdHandler;
import unnamed.JjjcdNoRevokeToast;
import unnamed.JjjcdQueryModel;
import unnamed.JjjcdRetMsgTask;
import unnamed.JjjcdUpdateHeaderTask;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.PacketReceiver;
import unnamed.RequestSender;
import unnamed.PacketInfo;
import unnamed.SimpleListAdapter;
import unnamed.StringRes;
import unnamed.TableResponse;
import unnamed.ValueMessage;

/**
 * 基金撤单组件
 * 
 */
public class KFSJJjjcd extends ColumnDragableTable implements View.OnClickListener, AdapterView.OnItemClickListener, PageLifecycle, PacketReceiver {

	/**
	 * Frame and page ids used by every list query this component sends: on request, on refresh and
	 * on the re-query after an error.
	 */
	public static final int CEDAN_FRAME_ID = 2604, CEDAN_PAGE_ID = 2031;

	/**
	 * Pieces of a four-control request text; each piece ends with "ctrlvalue_n=", so a value
	 * appended after it completes that control, and the next piece starts with a newline.
	 */
	public static final String CEDAN_REQUEST_1 = "reqctrl=2026\nctrlcount=4\nctrlid_0=36676\nctrlvalue_0=";

	public static final String CEDAN_REQUEST_2 = "\nctrlid_1=2942\nctrlvalue_1=";

	public static final String CEDAN_REQUEST_3 = "\nctrlid_2=2141\nctrlvalue_2=";

	public static final String CEDAN_REQUEST_4 = "\nctrlid_3=3880\nctrlvalue_3=";

	private LinearLayout headerLayout;

	private TextView titleView;

	private Button backButton, refreshButton;

	/**
	 * Message codes sent to the JjjcdHandler: HANDLER_LOGIN_FIRST from requestLogin,
	 * UPDATE_TABLE_DATA from receive.
	 */
	public static final int HANDLER_LOGIN_FIRST = 3;

	public static final int UPDATE_TABLE_DATA = 1, UPDATE_TEXT_DATA = 2;

	/**
	 * Holds the id last returned by ClientRegistry.register, or -1 if registration threw; it is
	 * replaced before each request.
	 */
	private int sessionId;

	private String dialogMessage;

	private int[] columnOrder, columnIds;

	/**
	 * Filled from the clicked row in onItemClick and read only through the static getters.
	 */
	private String fundCode, fundName, fundType, fundAmount;

	private int errorCode;

	private String dialogTitle;

	public KFSJJjjcd(Context context) {
		this(context, null);
	}

	public KFSJJjjcd(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	private JjjcdHandler handler;

	private String[] columnNames = null;
	
    private final int defaultColumnIds[] = {
    		2607,2606,2140,2139,2201,2105,2624,2625,2135
    };
	/**
	 * 初始化组件绑定
	 */
	private void bindViews() {
		// The list, adapter, header and uiHandler used here are fields this class does not
		// declare, so they come from ColumnDragableTable.
		backButton = (Button) findViewById(IdRes.btn_back);
		backButton.setOnClickListener(this);
		refreshButton = (Button) findViewById(IdRes.btn_refresh);
		refreshButton.setOnClickListener(this);
		titleView = (TextView) findViewById(IdRes.title_text);

		headerLayout = (LinearLayout) findViewById(IdRes.header_layout);
		simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView) findViewById(IdRes.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExt) findViewById(IdRes.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(uiHandler);
		
		// The handler is created last; receive and requestLogin send messages to it, so they need
		// this method to have run first.
		handler = new JjjcdHandler(this);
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
	public void onForeground() {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.btn_back) {
			//返回
			RequestSender.dispatchAction(new ClearStateMessage(1));
		} else if (id == IdRes.btn_refresh) {
			//刷新
			sessionId = refreshSessionId();
			// Refresh registers anew and posts the same empty-text query that request sends.
			RequestSender.postRequest(CEDAN_FRAME_ID, CEDAN_PAGE_ID, sessionId, "");
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Only positions inside the model's current window are handled; with startRow 0 and rows
        // 5, positions 0 to 4 pass and all others are ignored.
        if (model == null || position < model.startRow || position >= model.startRow + model.rows) {
            return;
        }
        // A positive row offset turns the list position into a model row index; for example,
        // offset 2 and position 3 read row 1.
        int num = model.getRowOffset();
        if (num > 0) {
            position -= num;
        }

        fundCode = model.getValueById(position, 2606);
        fundName = model.getValueById(position, 2135);
        fundType = model.getValueById(position, 2139);
        fundAmount = model.getValueById(position, 2623);
        
        // The confirm text is built from the row's values, looked up by column id, and then shown
        // through a posted task.
        dialogTitle = getResources().getString(StringRes.revoke_confirm_title);
        StringBuffer dialog= new StringBuffer();
        dialog.append("基金代码："+model.getValueById(position, 2606)+"\n");
        dialog.append("基金名称："+model.getValueById(position, 2607)+"\n");
        dialog.append("操作："+model.getValueById(position, 2201)+"\n");
        dialog.append("委托份额："+model.getValueById(position, 2625)+"\r\n");
        dialog.append("你是否确认以上委托？");
        dialogMessage=dialog.toString();
        showDialog(dialogTitle, dialogMessage, getContext());
	}

	@Override
	public void onPageFinishInflate() {
		bindViews();
	}

	@Override
	public void onRemove() {
		// Unregistering stops further answers from reaching receive().
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void parseRuntimeParam(Payload data) {
	}

	@Override
	public void receive(PacketInfo response) {
		if (response instanceof ErrorResponse) {
			// On any error the list is queried again with a new session id before the error itself
			// is read.
			sessionId = refreshSessionId();
			RequestSender.sendRequestWithFlags(CEDAN_FRAME_ID, CEDAN_PAGE_ID, sessionId, "", true, false);
			ErrorResponse error = (ErrorResponse) response;
			dialogMessage = error.getContent();
			dialogTitle = error.getTitle();
			errorCode = error.getErrorCode();
			// An error whose title equals the ret_msg_title string gets JjjcdRetMsgTask; any other
			// non-empty title opens the confirm dialog; a null or empty title shows nothing.
			if (getResources().getString(StringRes.ret_msg_title).equals(dialogTitle)) {
				post(new JjjcdRetMsgTask(this));
				
			} else if ((dialogTitle != null) && !"".equals(dialogTitle)) {
				showDialog(dialogTitle, dialogMessage, getContext());
			}
		} else if (response instanceof TableResponse) {
			TableResponse resp = (TableResponse) response;
			
			// The table answer is not applied here; it is passed to the handler as
			// UPDATE_TABLE_DATA.
			Message message = new Message();
			message.what = UPDATE_TABLE_DATA;
			message.obj = resp;
			handler.sendMessage(message);
		}
	}

	@Override
	public void request() {
		if (!AppFrameHolder.getInstance().getAccount().isLoggedIn()) {
			// 未登录状态
			requestLogin();
		} else {
			sessionId = refreshSessionId();
			RequestSender.sendRequest(CEDAN_FRAME_ID, CEDAN_PAGE_ID, sessionId, "");
		}
	}

	@Override
	public void unlock() {
	}

	private void requestLogin() {
		Message msg = new Message();
		msg.what = HANDLER_LOGIN_FIRST;
		handler.sendMessage(msg);

		// Dispatches a disabled ValueMessage(0, 2602) after notifying the handler.
		ValueMessage message = new ValueMessage(0, 2602);
		message.setEnabled(false);
		RequestSender.dispatchAction(message);
	}
	
	/**
	 * 用表格应答刷新列表
	 * 
	 * 1、更新表格表头。
	 * 
	 * 2、保存表格计数。
	 * 
	 * 3、更新表格内容，从应答的每个列数组中取到一个列值。
	 * 
	 * 4、无委托时给出提示。
	 * 
	 * @param resp
	 */
	private void applyTableData(TableResponse resp) {
		int scrolling = resp.getRowCount();
		int total = resp.getTotalCount();
		String[] id_names = resp.getHeaders();
		int[] ids = resp.getColumnIds();
		// If the answer has no column ids, nothing is changed. Otherwise columnOrder is reset to
		// -1 for each column.
		if(ids != null) {
			columnOrder = new int[ids.length];
			for (int i = 0; i < ids.length; i ++) {
				columnOrder[i] = -1;
			}
		} else {
			return;
		}
        // The arrays are sized before the negative check, so a negative row count sizes them
        // empty and reaches the return below.
        int[][] column_ids = new int[Math.max(scrolling, 0)][ids.length];
        String[][] column_names = new String[Math.max(scrolling, 0)][ids.length];

        if (scrolling < 0) {
        	return;
        }
        
        // Copies the column-wise answer into row-major arrays; for 2 rows and 3 columns, names[1]
        // of column 2 lands in column_names[1][2]. Columns lacking either data or colors keep null
        // text and color 0. Each column array must hold at least getRowCount() entries.
        for (int i = 0; 
        		i < ids.length && i < ids.length; 
        		i++) {
            int id = ids[i];
            String[] names = resp.getColumnData(id);
            int[] recs = resp.getColumnColors(id);
            if (names != null 
            		&& recs != null) {
                for (int j = 0; j < scrolling; j++) {
                    column_names[j][i] = names[j];
                    column_ids[j][i] = recs[j];
                }
            }
        }
        // The new model always starts at row 0 and carries the answer's row count, total count,
        // titles, values and colors.
        JjjcdQueryModel queryModel = new JjjcdQueryModel(this);
        queryModel.columnIds = ids;
        queryModel.rows = scrolling;
        queryModel.totalRows = total;
        queryModel.values = column_names;
        queryModel.colors = column_ids;
        queryModel.titles = id_names;
        queryModel.rows = scrolling;
        queryModel.startRow = 0;

        // The adapter and the click handler both switch to the new model, and the header update is
        // posted to uiHandler.
        simpleListAdapter.setModel(queryModel);
        
        model = queryModel;
        uiHandler.post(new JjjcdUpdateHeaderTask(this, queryModel, id_names));
        
        // A toast is posted when this answer has no rows or the server total is zero.
        if (scrolling == 0 || total == 0) {
        	post(new JjjcdNoRevokeToast(this));
        }
	}
	
	/**
	 * The context argument is not used; the dialog is shown by a posted JjjcdConfirmDialogTask.
	 */
	public void showDialog(String title, String message, Context context) {
		post(new JjjcdConfirmDialogTask(this, title, message));
	}
	
	/**
	 * The id argument is not used; this dialog has one confirm button handled by
	 * DismissOrderListener.
	 */
	public void showRetMsgDialog(int id, String message) {
            new AlertDialog.Builder(getContext())
                    .setTitle(getResources().getString(StringRes.dialog_title))
                    .setMessage(message)
                    .setPositiveButton("确定", new DismissOrderListener(this))
                    .create()
                    .show();
    }

	/**
	 * Each call registers again, stores the result in sessionId and returns it; a
	 * RegistryException leaves -1.
	 */
	private int refreshSessionId() {
		int re = -1;
		try {
			re = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		sessionId = re;
		return re;
	}
	
	public static void applyTable(KFSJJjjcd c, TableResponse resp) {
		c.applyTableData(resp);
	}
	
	public static String getDialogMessage(KFSJJjjcd c) {
		return c.dialogMessage;
	}
	
	public static int getErrorCode(KFSJJjjcd c) {
		return c.errorCode;
	}

	/**
	 * Registers a new session rather than reading the stored one.
	 */
	public static int getSessionId(KFSJJjjcd c) {
		return c.refreshSessionId();
	}
	
	public static int[] getColumnOrder(KFSJJjjcd c) {
		return c.columnOrder;
	}
	public static String[] getColumnNames(KFSJJjjcd c) {
		return c.columnNames;
	}
	
	public static String getFundCode(KFSJJjjcd c) {
		return c.fundCode;
	}

	public static String getFundName(KFSJJjjcd c) {
		return c.fundName;
	}

	public static String getFundType(KFSJJjjcd c) {
		return c.fundType;
	}

	public static String getFundAmount(KFSJJjjcd c) {
		return c.fundAmount;
	}

	public static int[] getColumnIds(KFSJJjjcd c) {
		return c.columnIds;
	}

	/**
	 * Always returns 0.
	 */
	public int OnNotifyProcess(String arg0) {
		return 0;
	}
}

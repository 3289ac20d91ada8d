/*
 * Lists the products that can be registered for cash triggering, lets the user narrow the product
 * dropdown by company, and submits a registration with a typed amount. request() registers this
 * page with ClientRegistry for a session id and sends a query. receive() turns the TableResponse
 * into a CashRegisterQueryModel stored in the inherited model field, then hands the view refresh
 * to uiHandler. Company filtering depends on companyNames, companyToNames and companyToIndexes
 * being built from that same model, with company position 0 meaning every product. This lets a
 * product spinner position be mapped back to a model row. Submitting reuses the session id from
 * the last request(), so request() must run first.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

import unnamed.AppFrameHolder;
import unnamed.ClearStateMessage;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ClientRegistry;
import unnamed.PacketInfo;
import unnamed.TableResponse;
import unnamed.ErrorResponse;
import unnamed.ResourceId;
import unnamed.StringRes;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.SimpleListAdapter;
import unnamed.RegisterRefreshTask;
import unnamed.RegisterErrorTask;
import unnamed.RegisterResponseTask;
import unnamed.CashRegisterConfirmListener;
import unnamed.CashRegisterCancelListener;
import unnamed.CashRegisterNoopListener;
import unnamed.CashRegisterHideListener;
import unnamed.CashRegisterDismissListener;
import unnamed.CashRegisterQueryModel;

/**
 * Fields such as model, listview, header, simpleListAdapter and uiHandler are not declared here
 * and come from ColumnDragableTable.
 */
public class JhlcCashProductRegister extends ColumnDragableTable implements View.OnClickListener, View.OnTouchListener, PageLifecycle, PacketReceiver,
        AdapterView.OnItemSelectedListener
{
    /**
     * 默认执行操作标识
     */
    private static int mode = 1;

    /**
     * 默认选择项索引
     */
    private static int selectedIndex = 0;
    
    /**
     * 组包前缀
     */
    private static String requestPrefix = "ctrlcount=4" + "\r\n" + "ctrlid_0=36801" + "\r\n" + "ctrlvalue_0=";
    
    /**
     * 组包第1部分
     */
    private static String requestPart1 = "\r\n" + "ctrlid_1=36803" + "\r\n" + "ctrlvalue_1=";

    /**
     * 组包第2部分
     */
    private static String requestPart2 = "\r\n" + "ctrlid_2=36804" + "\r\n" + "ctrlvalue_2=";

    /**
     * 组包第3部分
     */
    private static String requestPart3 = "\r\n" + "ctrlid_3=36802" + "\r\n" + "ctrlvalue_3=";
    
    /**
     * 列标识，柜台列表接口对应字段
     */
    private int[] columnIds;
    
    /**
     * 操作列
     */
    private int[] itemIds;
    
    /**
     * 产品下拉框
     */
    private Spinner productSpinner;
    
    /**
     * 公司下拉框
     */
    private Spinner companySpinner;
    
    /**
     * 金额输入框
     */
    private EditText amountInput;
    
    /**
     * 产品名称数组
     */
    private String[] allProductNames;
    
    /**
     * 公司名称数组
     */
    private String[] companyNames;
    
    /**
     * 会话标识
     */
    private int sessionId;
    
    /**
     * 提交按钮
     */
    private Button submitButton;
    
    /**
     * 返回按钮
     */
    private Button backButton;
    
    /**
     * 待处理请求产品
     */
    private String[] pendingNames = null;
    
    /**
     * 产品名称提示信息
     */
    private String[] productNamePrompt = {"请产品名称"};

    /**
     * 公司名称提示信息
     */
    private String[] companyPrompt = {"请产品公司"};

    /**
     * 无可用产品提示
     */
    private String[] emptyProductPrompt = {"没有可登记产品"};
    
    /**
     * Used both for the list query in request() and for the registration submit in sendRequest().
     */
    private int functionId = 2983;
    
    /**
     * Code for the list query only; the submit uses the value from getFunctionCode.
     */
    private int requestCode = 20224;

    /**
     * Company name to an ArrayList of product names, in ascending model row order.
     */
    private HashMap companyToNames = new HashMap();

    /**
     * Company name to an ArrayList of Integer model row indexes. Each list runs parallel to the
     * one in companyToNames, so position i in one matches position i in the other.
     */
    private HashMap companyToIndexes = new HashMap();

    /**
     * 待恢复的产品下拉框选中项
     */
    private int pendingProductIndex = -1;
    /**
     * 构造函数。
     * 
     * @param context
     *            上下文
     */
    public JhlcCashProductRegister(Context context)
    {
        // Views are not looked up here. They are bound in initViews once onPageFinishInflate runs,
        // so every view field is null until then.
        super(context);
    }
    
    /**
     * 构造函数。
     * 
     * @param context
     *            上下文
     * @param attrs
     *            属性
     */
    public JhlcCashProductRegister(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    /**
     * {@inheritDoc}
     */
    public int OnNotifyProcess(String cmd)
    {
        // Ignores cmd and always returns 0.
        return 0;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View view)
    {
        // Back only sends a ClearStateMessage built with 1 through RequestSender; no local state
        // is reset.
        if (view.getId() == ResourceId.backButton)
        {
            ClearStateMessage msg = new ClearStateMessage(1);

            RequestSender.sendMessage(msg);

        } else if (view.getId() == ResourceId.submitButton)
        {            
            // The checks run in order: empty amount, then no product position, then a model with
            // no rows. The request is sent only when all three pass, and the amount is not checked
            // beyond being non-empty.
            if (amountInput.getText().toString() == null || "".equals(amountInput.getText().toString()))
            {
                showAlert("请输入触发金额!");
            } else if (productSpinner.getSelectedItemPosition() < 0)
            {
                showAlert("请选择产品代码!");
            } else if (model.rows < 1)
            {
                showAlert("没有可登记的现金产品!");
            } else
            {
                // The static selectedIndex stays 0 in this code and getFunctionCode ignores its
                // argument. The submitted row is actually chosen inside buildRequest from the two
                // spinners.
                sendRequest(selectedIndex);
            }
        } 
    }
    
    /**
     * 发送登记产品列表查询请求。
     * 
     */
    @Override
    public void request()
    {
        // Registers afresh on every call. The local shadows the field, but acquireSessionId has
        // already stored the same value in the field, which sendRequest uses later.
        int sessionId = acquireSessionId();

        String stockList = "";

        RequestSender.query(functionId, requestCode, sessionId, stockList);
    }
    
    /**
     * 申请session标识函数接口。
     * 
     * @return sessionId
     * 
     */
    private int acquireSessionId()
    {
        // Reset to -1 first, so a RegistryException leaves -1 in both the field and the return
        // value.
        sessionId = -1;

        try
        {
            sessionId = ClientRegistry.register(this);
        } catch (RegistryException e)
        {
            e.printStackTrace();
        }

        return sessionId;
    }
    
    /**
     * 构建处理请求
     * 
     * @return processLCRequest
     * 
     */
    private String buildRequest()
    {
        String processCTRequest = null;
        int recordIndex = -1;
        StringBuffer buf = new StringBuffer();

        // Company position 0 is the all-companies entry, or the prompt before data arrives. There
        // the product spinner lists allProductNames in model order, so its position is the row
        // index itself.
        if (companySpinner.getSelectedItemPosition() == 0)
        {
            recordIndex = productSpinner.getSelectedItemPosition();
        } else
        {
            int tempIndex = companySpinner.getSelectedItemPosition();
            int tempIndex2 = productSpinner.getSelectedItemPosition();
            // With a company chosen, the product spinner holds only that company's names, so the
            // position is mapped through companyToIndexes. Example: rows 0=A, 1=B, 2=A and company
            // A chosen gives products [row0, row2]; product position 1 maps to row 2. The Integer
            // is unboxed by the cast.
            recordIndex = (Integer) ((ArrayList) companyToIndexes.get(companyNames[tempIndex])).get(tempIndex2);
        }

        // Reached only when the all-companies branch sees product position -1.
        if (recordIndex == -1)
        {
            showAlert("数据处理异常");
            processCTRequest = null;
        } else
        {
            // Builds four CRLF-separated ctrlid/ctrlvalue pairs. Value 0 is column 2606 of the
            // row, value 1 is the typed amount, value 2 is the static mode (1), and value 3 is
            // column 2631 of the row.
            buf.append(requestPrefix).append(model.getValue(recordIndex, 2606)).append(requestPart1)
                    .append(amountInput.getText().toString()).append(requestPart2).append(mode).append(requestPart3).append(
                            model.getValue(recordIndex, 2631));
            processCTRequest = buf.toString();
        }

        return processCTRequest;
    }
    
    /**
     * 填充产品下拉框
     * 
     */
    private void fillProductSpinner(String[] productNames)
    {
        // Replaces the adapter on every call. Unlike fillCompanySpinner there is no null check, so
        // callers must pass an array.
        ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, productNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        productSpinner.setAdapter(adapter);
    }
    
    /**
     * 填充公司下拉框
     * 
     */
    private void fillCompanySpinner(String[] companyName)
    {
        // A null array leaves the current adapter, for example the prompt, in place.
        if (companyName != null)
        {
            ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, companyName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            companySpinner.setAdapter(adapter);
        }
    }
    
    /**
     * 组织公司数据
     * 
     * @param companyList
     *            存储公司数据的列表
     */
    private void buildCompanyList(String companyList[])
    {
        // Null or empty input leaves companyNames as it was, which may still be the raw column
        // data set in receive().
        if (companyList != null && companyList.length >= 1)
        {
            // TreeSet sorts by natural String order and drops duplicates. Example: ["B","A","B"]
            // gives companyNames ["所有公司","A","B"], so entry 0 is always the all-companies item.
            TreeSet treeSet = new TreeSet();
            for (int index = 0; index < companyList.length; index++)
            {
                treeSet.add(companyList[index]);
            }
            
            if (!treeSet.isEmpty())
            {
                companyNames = new String[treeSet.size() + 1];
                companyNames[0] = "所有公司";
                System.arraycopy(treeSet.toArray(), 0, companyNames, 1, treeSet.size());
            } else
            {
                companyNames = null;
            }
        }
    }
    
    /**
     * 构建公司与产品名称、记录索引的对应表（HashMap结构）
     * 
     * @param names
     *            公司名称数组
     */
    private void buildCompanyMaps(String[] names)
    {
        String name = "";
        String company = "";

        // names must be non-null because the inner loop reads names.length.
        buildCompanyList(names);

        // Rows are visited in order, which keeps each company's lists in ascending row order as
        // buildRequest expects.
        for (int index = 0; index < model.rows; index++)
        {
            company = model.getValue(index, 2623);
            name = model.getValue(index, 2607);

            // Only rows whose company appears in names are mapped. The break stops a name repeated
            // in names from adding the same row twice.
            for (int i = 0; i < names.length; i++)
            {
                if (names[i].equals(company))
                {
                    // Both maps always gain a key together, so checking companyToNames alone is
                    // enough for companyToIndexes as well.
                    if (companyToNames.containsKey(company))
                    {
                        ((ArrayList) companyToNames.get(company)).add(name);
                        ((ArrayList) companyToIndexes.get(company)).add(index);
                    } else
                    {
                        ArrayList subList = new ArrayList();
                        subList.add(name);
                        companyToNames.put(company, subList);

                        ArrayList sList = new ArrayList();
                        sList.add(index);
                        companyToIndexes.put(company, sList);
                    }
                    break;
                }
            }
        }
    }
    
    /**
     * 显示提示信息
     * 
     * @param msg
     *            提示信息
     */
    private void showAlert(String msg)
    {
        // Null or empty messages show nothing. Both button and dismiss listeners are given this
        // page.
        if (msg != null && !"".equals(msg))
        {
            AlertDialog alert = new AlertDialog.Builder(getContext()).setTitle("提示！").setMessage(msg).setPositiveButton("确定",
                    new CashRegisterHideListener(JhlcCashProductRegister.this)).create();

            alert.setOnDismissListener(new CashRegisterDismissListener(JhlcCashProductRegister.this));

            alert.show();

        }
    }
    
    /**
     * 发送操作请求报文
     * 
     * @param recordIndex
     *            记录索引
     */
    private void sendRequest(int recordIndex)
    {
        String processLCRequest = buildRequest();

        if (processLCRequest != null)
        {
            // Skipped when buildRequest returns null. Otherwise it sends with the field sessionId,
            // which is -1 if the last registration failed.
            RequestSender.submit(functionId, getFunctionCode(recordIndex), sessionId, processLCRequest);
        }
    }
    
    /**
     * 获取登记请求功能号
     * 
     * @param recordIndex
     *            记录索引
     * 
     * @return 功能号
     */
    private int getFunctionCode(int recordIndex)
    {
        // Returns the same code whatever recordIndex is.
        return 20225;
    }
    
    /**
     * 显示响应错误信息
     * 
     * @param msg
     *            返回消息
     */
    private void showResponseError(PacketInfo msg)
    {
        // Only ErrorResponse is shown. A null content shows nothing, and a null title falls back
        // to "提示:".
        if (msg != null && msg instanceof ErrorResponse)
        {
            AlertDialog alert = null;
            
            String title = ((ErrorResponse) msg).getTitle();
            
            String content = ((ErrorResponse) msg).getContent();

            if (content == null) return;

            if (title == null)
            {
                title = "提示:";
            }
            // Id 3016 gets a two-button confirm/cancel dialog; every other id gets a single OK
            // button.
            if (((ErrorResponse) msg).getId() == 3016)
            {
                alert = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(content).setPositiveButton(getResources().getString(StringRes.confirmLabel),
                        new CashRegisterConfirmListener(JhlcCashProductRegister.this)).setNegativeButton(getResources().getString(StringRes.cancelLabel),
                        new CashRegisterCancelListener(JhlcCashProductRegister.this)).create();
            } else
            {
                alert = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(content).setNegativeButton(getResources().getString(StringRes.okLabel),
                        new CashRegisterNoopListener(JhlcCashProductRegister.this)).create();
            }
            alert.show();
        }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivity()
    {

    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackground()
    {

    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onDragableItemSelect(int index)
    {
        // The spinners are synced to the tapped row before the superclass handles the selection.
        selectProduct(index);
        super.onDragableItemSelect(index);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onForeground()
    {

    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) // 下拉框点击事件
    {        
        // A company change repopulates the product spinner. A non-zero position needs
        // buildCompanyMaps to have run, or the map lookup returns null.
        if (parent == companySpinner)
        {
            int tempIndex = companySpinner.getSelectedItemPosition();
            if (allProductNames != null)
            {
                if (tempIndex == 0)
                {
                    fillProductSpinner(allProductNames);
                    // Refilling the adapter here would lose a row chosen in selectProduct while a
                    // company filter was active. That row is reapplied once and then cleared back
                    // to -1.
                    if (pendingProductIndex >= 0)
                    {
                        productSpinner.setSelection(pendingProductIndex);
                        pendingProductIndex = -1;
                    }
                } else
                {
                    ArrayList subList = (ArrayList) companyToNames.get(companyNames[tempIndex]);
                    String[] s = new String[subList.size()];
                    subList.toArray(s);
                    fillProductSpinner(s);
                }
            }
        } else if (parent == productSpinner)
        {
            // Warns when a product is picked while the company spinner has no valid position.
            if (companySpinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION)
            {
                showAlert("请先选择产品公司");
            }
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onNothingSelected(AdapterView parent)
    {

    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onPageFinishInflate()
    {
        // All views and listeners are bound here, after inflation; no handler works before this.
        initViews();

    }
    
    /**
     * 初始化界面组件。
     * 
     */
    private void initViews()
    {
        // This page is the list's scroll, item-click and touch listener.
        simpleListAdapter = new SimpleListAdapter(this);
        
        // 设置ListView适配器
        listview = (ColumnDragableListView) findViewById(ResourceId.dragableListView);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);
        
        // 初始化ListView头项
        header = (DragableListViewItemExt) findViewById(ResourceId.dragableListHeader);
        // Header sorting is turned off, and header events go through uiHandler.
        header.setSortable(false);
        header.setMhandler(uiHandler);
        
        productSpinner = (Spinner) findViewById(ResourceId.productSpinner);
        productSpinner.setOnItemSelectedListener(this);
        productSpinner.setOnTouchListener(this);
        // The prompts stay until data arrives. companyPrompt sits at position 0, so buildRequest
        // treats it as all companies.
        fillProductSpinner(productNamePrompt);
        
        companySpinner = (Spinner) findViewById(ResourceId.companySpinner);
        companySpinner.setOnItemSelectedListener(this);
        companySpinner.setOnTouchListener(this);
        fillCompanySpinner(companyPrompt);
        
        amountInput = (EditText) findViewById(ResourceId.amountInput);
        
        submitButton = (Button) findViewById(ResourceId.submitButton);
        submitButton.setOnClickListener(this);
        
        backButton = (Button) findViewById(ResourceId.backButton);
        backButton.setOnClickListener(this);
    }
    
    /**
     * 删除当前页面。
     * 
     */
    @Override
    public void onRemove()
    {
        // Hides the soft keyboard if any view has focus, then drops the model and maps. After
        // this, onClick and selectProduct must not run, since they read model and the maps.
        InputMethodManager inputMgr = null;
        View view = AppFrameHolder.getAppFrame().getAppWindow().getActivity().getCurrentFocus();

        if (view != null)
        {
            inputMgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        header.removeItemCellWidth();
        ClientRegistry.unregisterClient(this);
        companyToNames = null;
        companyToIndexes = null;
        model = null;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        return false;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void parseRuntimeParam(Payload param)
    {

    }
    
    /**
     * 用来接收并处理操作请求响应的报文
     */
    @Override
    public void receive(PacketInfo msg)
    {
        // View work is posted to uiHandler or through post() rather than done directly here.
        if (msg instanceof TableResponse)
        {
            TableResponse table = (TableResponse) msg;
            
            int rows = table.getRowCount();
            int cols = table.getColumnCount();
            String[] headerTexts = table.getHeaders();
            int[] requestID = table.getColumnIds();
            
            // A response without column ids is ignored entirely, and the previous model stays.
            if (requestID == null)
            {
                return;
            }
            
            // Only sized and filled with -1 here; getColumnIds exposes it to the helper classes.
            columnIds = new int[requestID.length];

            for (int k = 0; k < requestID.length; k++)
            {
                columnIds[k] = -1;
            }
            
            // Sized by requestID.length, not cols. A column missing data or colors is skipped and
            // keeps null text and 0 color.
            String[][] dataTexts = new String[rows][requestID.length];
            int[][] dataColors = new int[rows][requestID.length];
            
            // 获取一次柜台请求响应数据中所有产品名称列表
            allProductNames = table.getColumnData(2607);
            
            // 获取一次柜台请求响应数据中所有公司名称列表
            companyNames = table.getColumnData(2623);
            
            for (int i = 0; i < requestID.length; i++)
            {
                String stringTab[] = table.getColumnData(requestID[i]);
                int colorTab[] = table.getColumnColors(requestID[i]);

                if (stringTab == null || colorTab == null) continue;

                for (int j = 0; j < rows; j++)
                {
                    // Assumes each column array holds at least rows entries.
                    dataTexts[j][i] = stringTab[j];
                    dataColors[j][i] = colorTab[j];
                }
            }
            
            // The model is set on the adapter and the field before the refresh task is posted, so
            // the task sees the new data.
            CashRegisterQueryModel tableModel = new CashRegisterQueryModel(this);
            
            tableModel.columnIds = requestID;
            tableModel.rows = rows;
            tableModel.columnCount = cols;
            tableModel.values = dataTexts;
            tableModel.colors = dataColors;
            tableModel.titles = headerTexts;
            
            simpleListAdapter.setModel(tableModel);
            model = tableModel;
            
            uiHandler.post(new RegisterRefreshTask(JhlcCashProductRegister.this, headerTexts, tableModel));
            
            // An empty result posts RegisterErrorTask with View.post, after the refresh task has
            // already been queued.
            if (rows == 0 || cols == 0)
            {
                // 当登记柜台无数据
                post(new RegisterErrorTask(JhlcCashProductRegister.this)); 
            }
        } else if (msg instanceof ErrorResponse)
        {
            // Errors reach showResponseError through RegisterResponseTask and the static
            // showResponse.
            uiHandler.post(new RegisterResponseTask(JhlcCashProductRegister.this, msg));
        }
    }
    
    /**
     * 根据列表项选中产品
     * 
     * @param recordIndex
     *            当前操作记录索引
     */
    private void selectProduct(int recordIndex)
    {
        // Runs only with a model present and an index below rows; -1 also passes the check.
        if (model != null && model.rows > recordIndex && recordIndex >= -1)
        {
            // The index is remembered only when a filter is active, because resetting the company
            // to 0 triggers a later refill in onItemSelected.
            if (companySpinner.getSelectedItemPosition() != 0)
            {
                pendingProductIndex = recordIndex;
            }
            companySpinner.setSelection(0); // 设置默认公司下拉选项
            fillProductSpinner(allProductNames);
            productSpinner.setSelection(recordIndex); // 设置产品下拉框选中项
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void lock()
    {

    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void unlock()
    {

    }

    /**
     * The static accessors below give the task and listener classes access to private state. The
     * arrays are returned as the fields themselves.
     */
    public static int[] getColumnIds(JhlcCashProductRegister instance)
    {
        return instance.columnIds;
    }
    public static void setCompanySpinner(JhlcCashProductRegister instance, String[] companyName)
    {
        instance.fillCompanySpinner(companyName);
    }

    public static String[] getCompanyNames(JhlcCashProductRegister instance)
    {
        return instance.companyNames;
    }
    public static void setProductSpinnerItems(JhlcCashProductRegister instance, String[] productNames)
    {
        instance.fillProductSpinner(productNames);
    }
    public static void setCompanyIndexes(JhlcCashProductRegister instance, String[] names)
    {
        instance.buildCompanyMaps(names);
    }

    public static String[] getPendingNames(JhlcCashProductRegister instance)
    {
        return instance.pendingNames;
    }

    public static int getSessionId(JhlcCashProductRegister instance)
    {
        return instance.sessionId;
    }

    public static int[] getItemIds(JhlcCashProductRegister instance)
    {
        return instance.itemIds;
    }

    public static void showResponse(JhlcCashProductRegister instance, PacketInfo msg)
    {
        instance.showResponseError(msg);
    }

    /**
     * Always 1 in this code, since mode is never reassigned.
     */
    public static int getMode()
    {
        return mode;
    }

    public static String[] getEmptyProductPrompt(JhlcCashProductRegister instance)
    {
        return instance.emptyProductPrompt;
    }
    /**
     * Always 20225, via getFunctionCode.
     */
    public static int getRequestIdOf(JhlcCashProductRegister instance, int recordIndex)
    {
        return instance.getFunctionCode(recordIndex);
    }

    public static int getFunctionId(JhlcCashProductRegister instance)
    {
        return instance.functionId;
    }
}

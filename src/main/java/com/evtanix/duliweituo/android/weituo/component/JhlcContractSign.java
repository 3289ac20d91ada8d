/*
 * Drives an electronic contract signing page. It queries the list of signable contracts and parses
 * the GBK-encoded JSON reply into ContractFieldCodes records plus a parallel productNames array.
 * The user picks a product, then steps through three WebView pages before the sign request is
 * submitted. currentStep controls the flow: -1 before any choice, 0 the list screen, 1 to 3 the
 * document pages. Advancing past 3 returns to the list and sends the request. Because contracts
 * and productNames are filled in one loop, spinner position i and contracts index i refer to the
 * same product. The session id from request() is reused when signing.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppFrameHolder;
import unnamed.ClearStateMessage;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ClientRegistry;
import unnamed.PacketInfo;
import unnamed.PacketDetail;
import unnamed.ResponseMessage;
import unnamed.ErrorResponse;
import unnamed.ResourceId;
import unnamed.StringRes;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.AppWindow;
import unnamed.ContractSignUpdateTask;
import unnamed.ContractSignRefreshTask;
import unnamed.ContractSignErrorTask;
import unnamed.ContractSignNoopListener;
import unnamed.ContractSignHideListener;
import unnamed.ContractSignDismissListener;
import unnamed.ContractFieldCodes;
import unnamed.ContractSignListAdapter;
import unnamed.ContractSignWebClient;

/**
 * 电子合同界面
 * 
 * 
 */
public class JhlcContractSign extends LinearLayout implements View.OnClickListener, View.OnTouchListener, PageLifecycle, PacketReceiver,
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener
{
    /**
     * 组包前缀
     */
    private static String requestPrefix = "ctrlcount=2" + "\r\n" + "ctrlid_0=36801"
            + "\r\n" + "ctrlvalue_0=";

    /**
     * 组包间隔符
     */
    private static String requestSuffix = "\r\n" + "ctrlid_1=36802" + "\r\n"
            + "ctrlvalue_1=";

    /**
     * JSON产品代码键值
     */
    private static String jsonProductCodeKey = "D_2606";

    /**
     * JSON产品名称键值
     */
    private static String jsonProductNameKey = "D_2607";

    /**
     * JSON合同ID键值
     */
    private static String jsonContractKey = "D_3899";

    /**
     * JSON期限键值
     */
    private static String jsonPeriodKey = "D_2630";

    /**
     * JSON链接键值
     */
    private static String jsonUrlKey = "D_2634";

    /**
     * JSON状态键值
     */
    private static String jsonStatusKey = "D_2631";
    /**
     * JSON购买金额键值
     */
    private static String jsonAmountKey = "D_3903";

    /**
     * JSON产品类型键值
     */
    private static String jsonTypeKey = "D_3904";

    /**
     * JSON风险等级键值
     */
    private static String jsonRiskKey = "D_3905";

    /**
     * 电子合同页面
     */
    private LinearLayout contentLayout;

    /**
     * 下一步按钮，显示在电子合同
     */
    private Button nextStepButton;

    /**
     * 浏览器
     */
    private WebView webView;

    /**
     * 包含提交和返回按钮的RelativeLayout
     */
    private RelativeLayout bottomLayout;

    /**
     * WebView客户端
     */
    private ContractSignWebClient webClient;

    /**
     * 产品列表
     */
    private ListView productListView;

    /**
     * requestCode
     */
    private int requestCode = 20220;

    /**
     * functionId
     */
    private int functionId = 2981;

    /**
     * 电子合同列表
     */
    private List contracts = new ArrayList();

    /**
     * Session Id
     */
    private int sessionId;

    /**
     * 提交按钮
     */
    private Button nextButton;

    /**
     * 返回按钮
     */
    private Button backButton;

    /**
     * 产品列表名称
     */
    private String[] productNames;

    /**
     * 产选择框
     */
    private Spinner productSpinner;

    /**
     * 列表显示适配器
     */
    private ContractSignListAdapter listAdapter;

    /**
     * 无可签署合同提示
     */
    private String[] emptyContractPrompt = { "没有可签署合同的产品" };

    /**
     * 选择一个产品提示
     */
    private String[] selectProductPrompt = { "请选择产品" };

    /**
     * 为false时关闭进度框
     */
    private boolean keepProgress = true;

    /**
     * 是否可以签署合同
     */
    private boolean canSign = false;

    /**
     * 页面Title
     */
    private TextView titleView;

    /**
     * 选中产品索引
     */
    private int selectedIndex = 0;

    /**
     * 当前操作状态(默认-1)
     */
    private int currentStep = -1;

    /**
     * 设置是否保留进度框
     * 
     * @param instance
     *            controller对象
     * @param isKeep
     *            true时不关闭进度框
     */
    public static void setKeepProgress(JhlcContractSign instance,
            boolean isKeep)
    {
        // Read only by dismissProgressBar; true keeps the app window's progress indicator up.
        instance.keepProgress = isKeep;
    }

    public static void setProductNames(JhlcContractSign instance,
            String[] names)
    {
        // Replaces the spinner's items, so the same non-null rule as fillProductSpinner applies.
        instance.fillProductSpinner(names);
    }

    public static ContractSignListAdapter getListAdapter(JhlcContractSign instance)
    {
        return instance.listAdapter;
    }

    public static String[] getEmptyContractPrompt(JhlcContractSign instance)
    {
        return instance.emptyContractPrompt;
    }

    /**
     * 构造函数。
     * 
     * @param context
     *            上下文
     */
    public JhlcContractSign(Context context)
    {
        // View fields stay null until onPageFinishInflate calls initViews.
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
    public JhlcContractSign(Context context, AttributeSet attrs)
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
        // When past the list screen, back moves one page back; for example, step 2 goes to 1 and
        // reloads the first document. At step 0 or -1 it leaves via a ClearStateMessage built with
        // 1.
        if (view.getId() == ResourceId.backButton)
        {
            // 如果当前选中页面，返回按钮做上一页处理
            if (currentStep > 0)
            {
                currentStep--;
                showStep(currentStep);
            } else
            {
                ClearStateMessage msg = new ClearStateMessage(1);
                RequestSender.sendMessage(msg);
            }

        } else if (view.getId() == ResourceId.submitButton)
        {
            // Does nothing at all when no contracts were parsed.
            if (contracts.size() < 1) return;
            // The spinner position is used directly as the contracts index.
            selectedIndex = productSpinner.getSelectedItemPosition();

            if (selectedIndex < 0)
            {
                showAlert("请选择产品代码!");
            } else
            {
                // Starts step 1. This does the visibility switch that showStep's case 1 leaves
                // out, then loads the same first document.
                currentStep = 1;
                contentLayout.setVisibility(LinearLayout.GONE);
                bottomLayout.setVisibility(RelativeLayout.GONE);
                nextStepButton.setVisibility(Button.VISIBLE);
                webView.setVisibility(View.VISIBLE);
                titleView.setText("风险揭示书");
                webView.loadUrl(((ContractFieldCodes) contracts.get(selectedIndex)).getCodeG());
            }
        } else if (view.getId() == ResourceId.nextStepButton)
        {
            // Going from step 3 to 4 reaches showStep's default branch, which is the only path
            // that submits the sign request.
            currentStep++;
            showStep(currentStep);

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
    public void onForeground()
    {

    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // A list tap refills the spinner with the real names, replacing the prompt, then selects
        // the same position, since list rows and spinner items share indexes.
        if (productNames != null)
        {
            fillProductSpinner(productNames);// 设置产品下拉框
            selectProductAt(position);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) // 下拉框点击事件
    {
        // Reselects the position the spinner already reports, after the bounds check in
        // selectProductAt.
        selectProductAt(position);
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
        initViews();
    }
    
    /**
     * 初始化界面组件。
     * 
     */
    private void initViews()
    {
        listAdapter = new ContractSignListAdapter(this);
        // 设置ListView适配器
        productListView = (ListView) findViewById(ResourceId.productList);
        productListView.setAdapter(listAdapter);
        productListView.setOnItemClickListener(this);

        titleView = (TextView) findViewById(ResourceId.titleText);

        productSpinner = (Spinner) findViewById(ResourceId.productSpinner);
        productSpinner.setOnItemSelectedListener(this);
        productSpinner.setOnTouchListener(this);
        fillProductSpinner(selectProductPrompt);

        nextButton = (Button) findViewById(ResourceId.submitButton);
        nextButton.setOnClickListener(this);

        nextStepButton = (Button) findViewById(ResourceId.nextStepButton);
        nextStepButton.setOnClickListener(this);

        backButton = (Button) findViewById(ResourceId.backButton);
        backButton.setOnClickListener(this);

        contentLayout = (LinearLayout) findViewById(ResourceId.contentLayout);
        bottomLayout = (RelativeLayout) findViewById(ResourceId.bottomLayout);

        webView = (WebView) findViewById(ResourceId.webView);
        WebSettings webSet = webView.getSettings();
        // Pages decode as UTF-8 by default, cached copies are preferred over the network, and
        // JavaScript is enabled.
        webSet.setDefaultTextEncodingName("UTF-8");
        webSet.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSet.setJavaScriptEnabled(true);
        webClient = new ContractSignWebClient(this, null);
        // The "risktestobj" bridge is added only when both the device and the app's target SDK are
        // at API 17 or higher. From that level only methods annotated with @JavascriptInterface
        // are exposed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            webView.addJavascriptInterface(this, "risktestobj");
        }
        webView.setWebViewClient(webClient);
    }
    
    /**
     * 记录产品列表信息
     * 
     * @param jString
     *            返回的JSON字符串
     * @return 是否可以签署合同
     * 
     */
    private boolean parseContracts(String jString)
    {
        // Returns true only when the text is a non-empty JSON array whose every entry parsed. Null
        // or empty text returns false and leaves productNames unchanged.
        boolean flag = false;

        if (jString == null || "".equals(jString))
        {
            return false;
        }

        try
        {
            JSONArray jArray = new JSONArray(jString);

            // productNames is reallocated per response, but contracts is only appended to, never
            // cleared, here.
            productNames = new String[jArray.length()];

            if (jArray.length() >= 1)
            {
                ContractFieldCodes temp = null;
                JSONObject obj = null;

                for (int i = 0; i < jArray.length(); i++)
                {
                    obj = (JSONObject) jArray.opt(i);

                    temp = new ContractFieldCodes(JhlcContractSign.this);

                    // getString throws JSONException on a missing key. The catch below then
                    // returns false, while entries parsed before the failure stay in contracts and
                    // productNames.
                    temp.codeF = obj.getString(jsonStatusKey);
                    temp.codeA = obj.getString(jsonProductCodeKey);
                    temp.codeB = obj.getString(jsonProductNameKey);
                    temp.codeI = obj.getString(jsonRiskKey);
                    temp.codeG = obj.getString(jsonAmountKey);
                    temp.codeD = obj.getString(jsonPeriodKey);
                    temp.codeH = obj.getString(jsonTypeKey);
                    temp.codeE = obj.getString(jsonUrlKey);
                    temp.codeC = obj.getString(jsonContractKey);

                    // The same index i goes into both collections, which keeps names and records
                    // aligned.
                    productNames[i] = temp.codeB;
                    contracts.add(temp);
                }

                flag = true;
            } else
            {
                flag = false;
            }

        } catch (JSONException e)
        {            
            e.printStackTrace();
        }

        return flag;
    }
    
    /**
     * 填充产品下拉框
     * 
     */
    private void fillProductSpinner(String[] productNames)
    {
        // ArrayAdapter needs a non-null array, so callers pass a prompt array or productNames
        // after parsing.
        ArrayAdapter adapter = new ArrayAdapter(getContext(),
                android.R.layout.simple_spinner_item, productNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        productSpinner.setAdapter(adapter);
    }
    
    /**
     * 根据下拉框选项选中ListView表格选项
     * 
     * @param index
     *            列索引
     */
    private void selectProductAt(int index)
    {
        // Sets the selection only when contracts exists and index is below its size; -1 also
        // passes.
        if (contracts != null && contracts.size() > index && index >= -1)
        {
            productSpinner.setSelection(index);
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
        // Null or empty messages are ignored, and both listeners are given this page.
        if (msg != null && !"".equals(msg))
        {
            AlertDialog alert = new AlertDialog.Builder(getContext()).setTitle("提示！").setMessage(msg).setPositiveButton(
                    "确定", new ContractSignHideListener(JhlcContractSign.this)).create();

            alert.setOnDismissListener(new ContractSignDismissListener(JhlcContractSign.this));
            alert.show();

        }
    }
    
    /**
     * 清除当前页面。
     * 
     */
    @Override
    public void onRemove()
    {
        // After this, contracts is null, so any later click or item handler that reads it would
        // fail.
        if (listAdapter != null)
        {
            listAdapter = null;
        }
        contracts = null;

        ClientRegistry.unregisterClient(this);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void parseRuntimeParam(Payload param)
    {

    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void receive(PacketInfo msg)
    {
        // 接收InfoItem响应消息
        if (msg instanceof ErrorResponse)
        {
            // Errors are shown on the UI thread via ContractSignUpdateTask, which reaches
            // showResponseError through handleResponse.
            post(new ContractSignUpdateTask(JhlcContractSign.this, msg));
        } else if (msg instanceof PacketDetail)
        {

        } else if (msg instanceof ResponseMessage)
        {

            // The reply bytes are decoded as GBK before parsing. The result sets canSign, which
            // onTouch uses to gate the spinner.
            byte[] byteArray = ((ResponseMessage) msg).getData();

            boolean flag;
            try
            {
                flag = parseContracts(new String(byteArray, "GBK"));

                if (flag)
                {
                    canSign = true;
                    post(new ContractSignRefreshTask(JhlcContractSign.this));
                } else
                {
                    canSign = false;
                    post(new ContractSignErrorTask(JhlcContractSign.this));
                }

            } catch (Exception e)
            {                
                // Also catches an unsupported encoding or null data. In that case canSign keeps
                // its previous value and no task is posted.
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 发送请求报文
     *
     */
    @Override
    public void request()
    {
        // Registers a new session on each call; acquireSessionId stores it in the field for
        // sendSignRequest.
        int requestId = functionId;
        int rCode = requestCode;
        int sessionId = acquireSessionId();
        String stockList = "";

        RequestSender.query(requestId, rCode, sessionId, stockList);
    }
    
    /**
     * Hides the progress indicator only when keepProgress is false and a window exists. Any
     * exception is logged rather than thrown.
     */
    public void dismissProgressBar()
    {
        try
        {
            if (!keepProgress)
            {
                AppWindow awi = AppFrameHolder.getAppFrame().getAppWindow();
                if (awi != null)
                {
                    awi.hideProgress();
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 申请session标识函数接口。
     * 
     * @return sessionId
     * 
     */
    private int acquireSessionId()
    {
        // Reset to -1 first, so a failed registration leaves -1 in both the field and the return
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
     * {@inheritDoc}
     */
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // Until a successful parse the spinner is made unclickable. On a touch-up it is refilled
        // with the real names, and returning false lets the spinner still handle the touch.
        if (canSign)
        {
            productSpinner.setClickable(true);
            if (event.getAction() == MotionEvent.ACTION_UP
                    && view.getId() == ResourceId.productSpinner
                    && productNames != null)
            {
                fillProductSpinner(productNames);
            }

        } else
        {
            productSpinner.setClickable(false);
        }

        return false;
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
     * Builds two CRLF-separated pairs from contracts at selectedIndex: value 0 is codeA (read from
     * jsonProductCodeKey), value 1 is codeF (read from jsonStatusKey).
     */
    private String buildRequest()
    {
        String signRequest = null;

        StringBuffer buf = new StringBuffer();

        buf.append(requestPrefix)
                .append(((ContractFieldCodes) contracts.get(selectedIndex)).codeA).append(
                        requestSuffix).append(
                        ((ContractFieldCodes) contracts.get(selectedIndex)).codeF);

        signRequest = buf.toString();
        return signRequest;
    }

    private void showStep(int currentPage)
    {
        // Switches on the field, not the parameter; both callers pass currentStep, so the two
        // agree.
        switch (currentStep)
        {
            case 0:
                // Step 0 restores the list screen without sending anything.
                contentLayout.setVisibility(LinearLayout.VISIBLE);
                bottomLayout.setVisibility(RelativeLayout.VISIBLE);
                nextStepButton.setVisibility(Button.GONE);
                webView.setVisibility(View.GONE);
                titleView.setText("电子合同签署");
                break;
            case 1:
                titleView.setText("风险揭示书");
                // Each document step reloads the WebView from the selected contract's record.
                webView.loadUrl(((ContractFieldCodes) contracts.get(selectedIndex)).getCodeG());
                break;
            case 2:
                titleView.setText("资产管理计划说明书");
                webView.loadUrl(((ContractFieldCodes) contracts.get(selectedIndex)).getCodeH());
                break;
            case 3:
                titleView.setText("资产管理合同");
                webView.loadUrl(((ContractFieldCodes) contracts.get(selectedIndex)).getCodeI());
                break;
            default:
                // Reached at step 4, since back never lowers currentStep below 0. It resets to the
                // list screen and submits.
                currentStep = 0;
                contentLayout.setVisibility(LinearLayout.VISIBLE);
                bottomLayout.setVisibility(RelativeLayout.VISIBLE);
                nextStepButton.setVisibility(Button.GONE);
                webView.setVisibility(View.GONE);
                titleView.setText("电子合同签署");
                sendSignRequest();
                break;
        }
    }

    private void sendSignRequest()
    {
        String signRequest = buildRequest();
        // Submit code 20221 with the session id from the last request(); -1 if that registration
        // failed.
        RequestSender.submit(functionId, 20221, sessionId, signRequest);
    }

    /**
     * 显示响应错误信息
     * 
     * @param msg
     *            返回消息
     */
    private void showResponseError(PacketInfo msg)
    {
        // Only ErrorResponse is shown. A null content shows nothing, and a null title becomes
        // "提示:".
        if (msg != null && msg instanceof ErrorResponse)
        {
            String title = ((ErrorResponse) msg).getTitle();
            String content = ((ErrorResponse) msg).getContent();

            if (content == null) return;

            if (title == null)
            {
                title = "提示:";
            }

            new AlertDialog.Builder(getContext()).setTitle(title).setMessage(
                    content).setNegativeButton(
                    getResources().getString(StringRes.okLabel), new ContractSignNoopListener(JhlcContractSign.this)).create().show();
        }
    }

    /**
     * Returns the live list, or null after onRemove.
     */
    public static List getContracts(JhlcContractSign instance)
    {
        return instance.contracts;
    }

    /**
     * Lets ContractSignUpdateTask reach the private showResponseError.
     */
    public static void handleResponse(JhlcContractSign instance, PacketInfo msg)
    {
        instance.showResponseError(msg);

    }
}

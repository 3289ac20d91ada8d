/*
 * Shows a risk-assessment page (either the questionnaire or the risk-level page) whose HTML is
 * fetched from the server and displayed in a WebView. parseRuntimeParam picks the mode, setting
 * pageName and riskAskFlag, and request() then deletes any stale saved copy and either asks for
 * login or sends the mode's request. receive() unpacks the response into htmlContent, saves it on
 * a background thread and sets htmlReady, which stops request() from fetching again until it is
 * reset. The static accessors at the bottom let the handler, web client and runnables read and
 * change this view's private state.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppFrameHolder;
import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import android.util.Base64;
import unnamed.DialogCancelListener2;
import unnamed.PacketReceiver;
import unnamed.FileDeleter;
import unnamed.ClientRegistry;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.ValueMessage;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.ResponseMessage;
import unnamed.RiskFileWriter;
import unnamed.RiskTestHandler;
import unnamed.RiskTestTitleRunnable;
import unnamed.RiskTestWebClient;
import unnamed.PacketInfo;
import unnamed.StringRes;

public class KFSJJRiskTest extends LinearLayout implements View.OnClickListener, PageLifecycle, PacketReceiver{
    /**
     * Used twice: as the frame id sent with every request, and as the runtime value that selects
     * questionnaire mode in parseRuntimeParam.
     */
    public static final int FRAME_ID = 2642;
    //html页面的文件名
    private String pageName;
    private Button startButton;
    private WebView webView;
    private TextView resultText;
    
    /**
     * Filled by parseRiskResult or parseRetCode. Both leave it unchanged when given null or empty
     * input.
     */
    private String retCode = null;
    //风险评测等级
    private String riskLevel=null;
    //风险评测分数
    private String riskScore=null;
    //true，风险评测问题问卷页面 false，风险评测等级页面
    private Boolean riskAskFlag;
    
    private Dialog alertDialog;
    
    /**
     * Names under which the fetched page is saved and later deleted. They match the html paths
     * inside RISK_ASK_PARAM and RISK_LEVEL_PARAM.
     */
    public static final String SAVEDRISKASKPAGENAME = "mobile_ask_new.html";
    public static final String SAVEDRISKLEVELPAGENAME = "mobile_risk_level_new.html";
    public static final int HANDLER_UPDATE_WEBVIEW = 1; 
    public static final int HANDLER_LOGIN_FIRST = 2;
    /**
     * Becomes true only after receive() decodes a page without error. While it is true, request()
     * does nothing.
     */
    private boolean htmlReady;
    
    public  static final String SDCAR_PATH_1 = "file:///sdcard/Android/data/";
    public static final String SDCAR_PATH_2 = "/files/Download/";
    
    private RiskTestHandler handler;
    /**
     * Holds the Base64-decoded response, and htmlContent holds the same bytes as UTF-8 text
     * trimmed after the closing html tag.
     */
    private byte[] htmlBytes;
    private String htmlContent;
    private RiskTestWebClient webViewClient;
    
    public KFSJJRiskTest(Context context) {
        super(context);
    }

    public KFSJJRiskTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        
    }

    public void onClick(View view) {
    		// Only startButton registers this listener in bindViews, so an identity check is
    		// enough.
    		if(view == startButton) {
    			RequestSender.sendStateMessage(new ClearStateMessage(1));
    		}
    }

    protected void onFinishInflate() {
        // Children exist once inflation has finished, so the findViewById lookups in bindViews
        // succeed here.
        bindViews();
        super.onFinishInflate();
    }

    public void onForeground() {

    }
    
    private void bindViews(){
        startButton = (Button) findViewById(ResourceId.riskTestStartButton);
        startButton.setOnClickListener(this);
        
        resultText = (TextView) findViewById(ResourceId.riskTestResultText);
        
        webView = (WebView) findViewById(ResourceId.riskTestWebView);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
    	webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    	webSettings.setJavaScriptEnabled(true);
    	webViewClient =new RiskTestWebClient(this, null);
    	// Both the device and the target SDK must be at least API 17, where a JavaScript interface
    	// exposes only methods annotated for it.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
    			&& getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
    		webView.addJavascriptInterface(this, "risktestobj");
    	}
    	webView.setWebViewClient(webViewClient);
    	
    	// requestLogin posts to this handler, so bindViews must run before any login request.
    	handler = new RiskTestHandler(this);
    	
    }
    
    public void requestRiskInfo(String params){
    	webViewClient.requestRiskInfo(params);
    }
    
    /**
     *  接受风险评测问题问卷html内容时，进行保存
     */
    public void saveHTMLFile(){
    	// The page is written off the UI thread.
    	new Thread(new RiskFileWriter(this)).start();
    }
    
    
    public int OnNotifyProcess(String str){
    	return 0;
    }
    
    public void onBackground(){
    }
    
    public void onRemove() {
        // Balances the ClientRegistry.register call made in getRequestId for each request.
        ClientRegistry.unregisterClient(this);
    }
    
    public void parseRuntimeParam(Payload payload) {
        // Only payload id 5 is handled, and its data is a frame id. For example, 2642 gives
        // questionnaire mode with mobile_ask_new.html, 2643 gives level mode with
        // mobile_risk_level_new.html, and -1 returns with the state unchanged.
        if (payload != null && payload.getId() == 5) {
            Integer data = (Integer) payload.getData();
            if (data == -1) {
            	return;
            }

            if (data == FRAME_ID){
            	riskAskFlag = true;
            	pageName = SAVEDRISKASKPAGENAME;
            }else if(data == 2643){
            	riskAskFlag = false;
            	pageName = SAVEDRISKLEVELPAGENAME;
            }
            // In level mode the title update is posted to run on the UI thread.
            if(!riskAskFlag){
                post(new RiskTestTitleRunnable(this));
            }    
        }
    }
    
    public void receive(PacketInfo msg) {
        if (msg instanceof ResponseMessage) {
            ResponseMessage data = (ResponseMessage) msg;
            byte[] rev = data.getBody();
            try {
							// The body is GBK-encoded JSON. Its extend_return.data field carries
							// the HTML as Base64 of UTF-8 bytes.
							String _data = new String(rev, "GBK");
							String temp = parseHtmlData(_data);
							htmlBytes = Base64.decode(temp, 0);
							htmlContent= new String(htmlBytes,"utf-8");
							// Drops anything after the tag. If "</html>" starts at index 100,
							// substring(0, 107) keeps the tag's 7 characters.
							int index = htmlContent.indexOf("</html>");
							htmlContent = htmlContent.substring(0,index+7);
							// Any exception earlier in this chain skips both lines, so htmlReady
							// stays false and the next request() fetches again.
							saveHTMLFile();
							htmlReady = true;
            } catch (Exception e) {
							e.printStackTrace();
            }
        }
    }
    
    /**
     * Sends what = 2 (HANDLER_LOGIN_FIRST) to the handler, then sends value message 2602 with
     * enabled set to false.
     */
    private void requestLogin(){
    	Message msg = new Message();
    	msg.what = 2;
    	handler.sendMessage(msg);
    	
        ValueMessage message = new ValueMessage(0, 2602);
        message.setEnabled(false);
        RequestSender.sendMessage(message);
    }
    
    /**
     * Returns null for null or empty input or malformed JSON. optString yields an empty string
     * when "data" is absent.
     */
    private String parseHtmlData(String result) {
        String data = null;
        if (result != null && !"".equals(result)) {
            try {
                JSONObject tradeInfo = new JSONObject(result);
                JSONObject extend_return = tradeInfo.optJSONObject("extend_return");
                data = extend_return.optString("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }
    
    /**
     * Reads the current level, return code and score from extend_return in a single parse.
     */
    private void parseRiskResult(String result) {
        if (result != null && !"".equals(result)) {
            try {
                JSONObject tradeInfo = new JSONObject(result);
                JSONObject extend_return = tradeInfo.optJSONObject("extend_return");
                riskLevel = extend_return.optString("jj_fxjb_cur");
                retCode = extend_return.optString("retcode");
                riskScore = extend_return.optString("jj_fxjb_score");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    private void parseRetCode(String result) {
        if (result != null && !"".equals(result)) {
            try {
                JSONObject tradeInfo = new JSONObject(result);
                JSONObject extend_return = tradeInfo.optJSONObject("extend_return");
                retCode = extend_return.optString("retcode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    
    
    
    public void onActivity() {
        
    }
    
    /**
     * Not cancelable, so only the OK button, handled by DialogCancelListener2, closes it.
     */
    private void showAlertDialog(String msg) {
    	 alertDialog = new AlertDialog.Builder(this.getContext())
         .setTitle(StringRes.dialogTitle)
         .setMessage(msg)
         .setPositiveButton(android.R.string.ok, new DialogCancelListener2(this))
         .setCancelable(false)
         .create();
    	 alertDialog.show();
    }
    
    @Override
    public void onPageFinishInflate(){
    	
    }
    
    @Override
    public void request() {
		if (!htmlReady) {
			htmlReady = false;
			if (null != pageName) {
				// The stale copy is looked up as Download/pageName under the app's files directory
				// and removed on a background thread.
				File file = new File(getContext().getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
				File htmlFile = new File(file.getAbsolutePath(),pageName);//下载目录中删除html文件
				deleteHTMLFile(htmlFile);
			}

			// The login check comes first, so nothing is requested while logged out.
			if (!AppFrameHolder.getAppFrame().getLoginManager().isLoggedIn()) {
				requestLogin();
			} else if (riskAskFlag) {
				// getRequestId registers this view, which is how the response reaches receive().
				RequestSender.sendRequestWithParam(FRAME_ID, 2050, getRequestId(), 1245184,
						RISK_ASK_PARAM);
			} else {
				RequestSender.sendRequestWithParam(FRAME_ID, 2050, getRequestId(), 1245184,
						RISK_LEVEL_PARAM);
			}
		}
    }
    
    /**
     * 请求参数
     */
    private final String RISK_ASK_PARAM="wt_url=param*html/fxpc/mobile_ask_new.html|cmd*ajax_html|&cmd=cmd_generic_dt&";
    /**
     * Same command as RISK_ASK_PARAM, but pointing at the level page.
     */
    private final String RISK_LEVEL_PARAM="wt_url=param*html/fxpc/mobile_risk_level_new.html|cmd*ajax_html|&cmd=cmd_generic_dt&";

    /**
     * Returns -1 when registration throws RegistryException.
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
    
    
    
    /**
     * Deletion runs on a new thread, so request() continues without waiting for it.
     */
    public void deleteHTMLFile(File file){
		new Thread(new FileDeleter(this, file)).start();
	}
    
    
    

    /**
     * Static accessors that give helper classes such as the handler and web client access to the
     * private fields and methods.
     */
    public static void setRiskAskFlag(KFSJJRiskTest arg0, Boolean arg1) {
        arg0.riskAskFlag = arg1;
    }

    public static void setHtmlReady(KFSJJRiskTest arg0, boolean arg1) {
        arg0.htmlReady = arg1;
    }

    public static TextView getResultText(KFSJJRiskTest arg0) {
        return arg0.resultText;
    }

    public static WebView getWebView(KFSJJRiskTest arg0) {
        return arg0.webView;
    }

    public static String getRiskLevel(KFSJJRiskTest arg0) {
        return arg0.riskLevel;
    }

    public static String getRiskScore(KFSJJRiskTest arg0) {
        return arg0.riskScore;
    }

    public static Boolean getRiskAskFlag(KFSJJRiskTest arg0) {
        return arg0.riskAskFlag;
    }

    public static String getRetCode(KFSJJRiskTest arg0) {
        return arg0.retCode;
    }

    /**
     * Lets helpers feed a result JSON string in, which fills riskLevel, retCode and riskScore.
     */
    public static void parseRiskResultFor(KFSJJRiskTest arg0, String arg1) {
        arg0.parseRiskResult(arg1);
    }

    public static void parseRetCodeFor(KFSJJRiskTest arg0, String arg1) {
        arg0.parseRetCode(arg1);
    }

    public static void showAlertFor(KFSJJRiskTest arg0, String arg1) {
        arg0.showAlertDialog(arg1);
    }

    public static void triggerRequestLogin(KFSJJRiskTest arg0) {
        arg0.requestLogin();
    }
    
    /**
     * Replaces the page name used by request() when it deletes the saved file.
     */
    public static void setPageName(KFSJJRiskTest arg0, String arg1) {
		arg0.pageName = arg1;
	}
    
    public static String getPageName(KFSJJRiskTest arg0) {
		return arg0.pageName;
	}
    
    public static String getHtmlContent(KFSJJRiskTest arg0) {
		return arg0.htmlContent;
	}
    
    public static RiskTestHandler getHandler(KFSJJRiskTest arg0) {
		return arg0.handler;
	}

    @Override
    public void lock() {
        
    }

    @Override
    public void unlock() {
        
    }
    
}

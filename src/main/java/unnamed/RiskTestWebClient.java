/*
 * WebView client for the KFSJJRiskTest page: it turns page actions into server requests and feeds
 * the replies back into the page's JavaScript. The URLs of loaded resources and clicked links are
 * read past a fixed prefix. The req_risk_info, req_risk_ask and risk_ask_alert actions each need
 * at least two '^'-split parts. Each request registers this object as its receiver, so the reply
 * arrives in receive(). There it is parsed on the host, and then the page is either switched or
 * called through afterTest. requestId is shared, and every new request overwrites it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.duliweituo.android.weituo.component.KFSJJRiskTest;

import java.net.URLDecoder;

public class RiskTestWebClient extends WebViewClient implements
		PacketReceiver {
	/**
	 * Package-visible so that SetTitleTask can reach the host screen.
	 */
	final KFSJJRiskTest riskTest;
	/**
	 * Registry id of the latest request; it is replaced each time a request is sent.
	 */
	private int requestId;

	private RiskTestWebClient(KFSJJRiskTest riskTest) {
		this.riskTest = riskTest;
	}

	public RiskTestWebClient(KFSJJRiskTest riskTest, RiskTestWebClient other) {
		this(riskTest);
	}

	/**
	 * Registers this client for the reply, then sends the paper number as the wt_url value. If
	 * registration throws, the trace is printed and no request goes out.
	 */
	public void requestRiskInfo(String paper_num) {
		try {
			  requestId = ClientRegistry.register(this);
		      String text = "wt_url=" + paper_num;
		      RequestSender.sendRequestWithFlag(2642,2050, requestId,(0x130000),text);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		// strip the fixed URL prefix, whose length depends on the package name
		String sub = url.substring(riskTest.getContext().getPackageName().length()+44);
		if (sub.startsWith("action=req_risk_info")) {
			// params[1] is used as the paper number; with fewer than two parts the action is
			// ignored.
			String[] params = NetUtils.split(sub, "^");
			if (params.length >= 2) {
				String paper_num = params[1];
				requestRiskInfo(paper_num);
			}
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void receive(PacketInfo response) {
		// Only ResponseMessage packets are handled, and their body is decoded as GBK text.
		if (response instanceof ResponseMessage) {
			byte[] body = ((ResponseMessage) response).getBody();
			try {
	             String sResponse = new String(body, "GBK");
	             // In ask mode, return code 1 ends ask mode, switches to the risk-level page,
	             // requests it again and posts the title change. Any other code goes to afterTest
	             // in the page.
	             if(KFSJJRiskTest.getRiskAskFlag(riskTest)){
		             KFSJJRiskTest.parseRetCodeFor(riskTest,sResponse);
		              // parseInt throws on a non-numeric code; the catch below prints it and the
		              // page is left unchanged.
		              if(Integer.parseInt(KFSJJRiskTest.getRetCode(riskTest)) == 1){
		               KFSJJRiskTest.setRiskAskFlag(riskTest,false);
		               KFSJJRiskTest.setPageName(riskTest,"mobile_risk_level_new.html");
		               KFSJJRiskTest.setHtmlReady(riskTest,false);
		               riskTest.request();
		               riskTest.post(new SetTitleTask(RiskTestWebClient.this));
		              }else{
		            	  // Each value passes through escapeJsString, so it cannot end the quoted
		            	  // JavaScript argument early.
		            	  KFSJJRiskTest.getWebView(riskTest).loadUrl("javascript:afterTest(\"" + escapeJsString(KFSJJRiskTest.getRetCode(riskTest)) + "\");");
		              }
	             } else {
	            	 // Outside ask mode the result is parsed and afterTest receives the code,
	            	 // level and score as three quoted arguments.
	            	 KFSJJRiskTest.parseRiskResultFor(riskTest,sResponse);
	            	 KFSJJRiskTest.getWebView(riskTest).loadUrl("javascript:afterTest(\"" + escapeJsString(KFSJJRiskTest.getRetCode(riskTest)) + "\", \"" + escapeJsString(KFSJJRiskTest.getRiskLevel(riskTest)) + "\",\"" + escapeJsString(KFSJJRiskTest.getRiskScore(riskTest)) + "\");");
	             }
	             
	         } catch (Exception e) {
	             e.printStackTrace();
	         }
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every navigation is taken over, because true is returned on both branches; when logged
		// out, a login prompt is triggered instead.
		if(!AppFrameHolder.getAppFrame().getSession().isLoggedIn()){
			KFSJJRiskTest.triggerRequestLogin(riskTest);
			return true;
		}else{
			try{
				String createUrl;
				// The URL is decoded before the prefix is cut, so the offset counts decoded
				// characters.
				createUrl = URLDecoder.decode(url);
				// strip the fixed URL prefix, whose length depends on the package name
				createUrl = createUrl.substring(riskTest.getContext().getPackageName().length()+44);
				String[] risk_questions = NetUtils.split(createUrl, "^");
				
				// risk_ask_alert shows an alert with the second part, and req_risk_ask sends the
				// same request that requestRiskInfo builds.
				if (createUrl.startsWith("action=risk_ask_alert") && risk_questions.length >= 2) {
					String[] questions = NetUtils.split(createUrl, "^");
					String risk_result = questions[1];
					KFSJJRiskTest.showAlertFor(riskTest,risk_result);
				}else if (createUrl.startsWith("action=req_risk_ask") && risk_questions.length >= 2) {
					requestId = ClientRegistry.register(this);
					String text = "wt_url=" + risk_questions[1];
					RequestSender.sendRequestWithFlag(2642,2050, requestId,(0x130000),text);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return true;
		}
	}

	/**
	 * Comes from PacketReceiver; this client sends its requests from the WebView callbacks above.
	 */
	@Override
	public void request() {

	}

	private static String escapeJsString(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 0x80 && Character.isLetterOrDigit(c)) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

}

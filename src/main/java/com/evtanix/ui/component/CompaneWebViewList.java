/*
 * Shows one article at a time in a web view, picked from a list of URLs. Previous and next buttons
 * step one index through three parallel lists: URLs, sequence strings and update dates. Other
 * buttons shrink or enlarge the text. parseRuntimeParam fills the lists and the start index from a
 * ColumnGroupData payload and loads that entry. onClick moves the index, reloads, and passes the
 * entry's sequence, part and time to AppGateway.saveData. The page kind comes from a layout
 * attribute read at construction, and it decides which request the back button sends. screenChange
 * keeps the list state in the application's session map, and init reloads it when onFinishInflate
 * finds AppGateway.isLoggedIn true.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.plat.android.gpad.HexinApplication;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.AppGateway;
import unnamed.DataRequest;
import unnamed.PageLifecycle;
import unnamed.PrefsHelper;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.ColumnGroupData;
import unnamed.UrlUtils;

public class CompaneWebViewList extends LinearLayout implements View.OnClickListener, PageLifecycle {

	/**
	 * When true, loadInitialUrl replaces whatever URL it was given with a fixed test address,
	 * after the platform parameter has been added.
	 */
	private static boolean useTestUrl = false;
	private String title;
    /**
     * urlList, seqList and uptimeList are read at the same index. seqList entries are parsed as
     * decimal ints and uptimeList entries are cast to Date.
     */
    private List urlList;
    private List seqList;
    private List uptimeList;
    /**
     * Index of the entry shown in all three lists. Only getLastUrl and getNextUrl move it, one
     * step at a time, and they keep it within 0 to urlList.size()-1.
     */
    private int position;
    private Button lastButton;
    private Button nextButton;
    private Button backButton;
    private Button upButton;
    private Button downButton;
    private Browser webView;
    private static String logTag = "CompaneWebViewList";
    private String part;
    /**
     * Static, so every instance shares the most recently loaded URL. A click at either end of the
     * list leaves it null.
     */
    private static String currentUrl;
    /**
     * Stays -1 unless readPageFlag matches one of the two page-name strings. In that case the back
     * button sends nothing and onBackground does nothing.
     */
    private int pageFlag = -1;
	/**
	 * Session-map keys used in this order: currentUrl, title, urlList, seqList, uptimeList,
	 * position, part.
	 */
	public static final int[] SAVE_DATA_IDS = { 1, 2, 3, 4, 5, 6, 7 };
	private static int FLAG_COMPANY_NOTICE = 1;
	private static int FLAG_NEWS_NOTICE = 2;
	ValueMessage pendingEvent = null;
	/**
	 * Set by onFinishInflate just before init reads it. init clears it after one restore attempt.
	 */
	private boolean needRestore = false;

	public CompaneWebViewList(Context context, AttributeSet attrs) {
		super(context, attrs);
		readPageFlag(attrs);
	}

	public CompaneWebViewList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readPageFlag(attrs);
	}

	/**
	 * With no attributes, readPageFlag is not called and pageFlag stays -1.
	 */
	public CompaneWebViewList(Context context) {
		super(context);
	}

	/**
	 * Font type 3 is the top step, so only down stays usable. Type 0 is the bottom step, so only
	 * up does. Any other type enables both buttons.
	 */
	private void updateFontButtonState() {
		int fontType = webView.getFontType();
		if (fontType == 3) {
			upButton.setEnabled(false);
			if (!downButton.isEnabled()) {
				downButton.setEnabled(true);
			}
		} else if (fontType == 0) {
			downButton.setEnabled(false);
			if (!upButton.isEnabled()) {
				upButton.setEnabled(true);
			}
		} else {
			upButton.setEnabled(true);
			downButton.setEnabled(true);
		}
	}

	/**
	 * The attribute value is treated as a resource reference: the first character is dropped and
	 * the rest is parsed as a decimal resource id. That resource's string is then compared with
	 * the two page-name strings. A missing attribute gives null from getAttributeValue, so
	 * substring throws. A non-numeric rest throws NumberFormatException.
	 */
	private void readPageFlag(AttributeSet attrs) {
		String sdtv = getResources().getString(R.string.company_notice);
		String dtv = getResources().getString(
				R.string.clumn_news_notice);
		String flagNameTag = attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/com.evtanix.plat.android.gpad.MinshengSecurity", "pageFlag");
		Log.i(logTag, "flagNameTag+===========" + flagNameTag);
		int offset = Integer.parseInt(flagNameTag.substring(1));
		String flag = getResources().getString(offset);
		Log.i(logTag, "flagName=============" + flag);
		if (sdtv.equals(flag)) {
			pageFlag = FLAG_COMPANY_NOTICE;
		}
		// Both checks run, so if the two page-name strings were equal, the news-notice flag would
		// win.
		if (dtv.equals(flag)) {
			pageFlag = FLAG_NEWS_NOTICE;
		}
		Log.i(logTag, "flag=========" + pageFlag);
	}

	/**
	 * 添加 platform 参数
	 * 
	 */
	private void loadInitialUrl(String url) {
		url = UrlUtils.appendParam(url, "platform=gpad");
		Log.i(logTag, "true====initData==>" + url);
		// The override comes after the parameter is added, so the test address loads exactly as
		// written.
		if(useTestUrl)
		{
			url = "http://test.example:8080/news/article2.htm"; 
		}
		webView.loadUrl(url);
	}

	/**
	 * With one entry, both buttons are off. At index 0 only next is on, and at the last index only
	 * previous is on. Anywhere else both are on. For example, with 5 URLs and position 4, next is
	 * disabled and previous is enabled.
	 */
	private void updateNavButtons() {
		if (position == 0 && urlList.size() == 1) {
			lastButton.setEnabled(false);
			nextButton.setEnabled(false);
		} else if (position == 0) {
			lastButton.setEnabled(false);
			if (!nextButton.isEnabled()) {
				nextButton.setEnabled(true);
			}
		} else if (position == urlList.size() - 1) {
			nextButton.setEnabled(false);
			if (!lastButton.isEnabled()) {
				lastButton.setEnabled(true);
			}
		} else {
			if (!lastButton.isEnabled()) {
				lastButton.setEnabled(true);
			}
			if (!nextButton.isEnabled()) {
				nextButton.setEnabled(true);
			}
		}
	}
    

	@Override
	public int OnNotifyProcess(String msg) {
		return 0;
	}

	/**
	 * Returns the sequence at the current index, or null when the index is outside seqList.
	 * onClick calls it after getLastUrl has already moved back, so it reads the entry just loaded.
	 */
	public String getLastSeq() {
		String seq = null;
		if (position >= 0 && position <= seqList.size() - 1) {
			Log.e("AndroidWebViewList", "getLastUrl -> position = " + position);
			seq = (String) seqList.get(position);
		}
		return seq;

	}

	/**
	 * Returns the entry's time in milliseconds, or 0 when the index is outside uptimeList.
	 */
	public long getLastTime() {
		long time = 0;
		if (position >= 0 && position <= uptimeList.size() - 1) {
			Log.e("AndroidWebViewList", "getLastUrl -> position = " + position);
			time = ((Date) uptimeList.get(position)).getTime();
		}
		return time;

	}

	/**
	 * Moves position back one and returns that URL. It returns null without moving when position
	 * is 0 or past the end. Example: position 3 becomes 2 and urlList.get(2) is returned.
	 */
	public String getLastUrl() {
		String url = null;
		if (position > 0 && position <= urlList.size() - 1) {
			Log.e("AndroidWebViewList", "getLastUrl -> position = " + position);
			position--;
			url = (String) urlList.get(position);
		}
		return url;
	}

	/**
	 * Read after getNextUrl has advanced the index. After a successful forward step the index is
	 * at least 1, so the position > 0 check passes.
	 */
	public String getNextSeq() {
		String seq = null;
		if (position > 0 && position <= seqList.size() - 1) {
			Log.e("AndroidWebViewList", "getLastUrl -> position = " + position);
			seq = (String) seqList.get(position);

		}
		return seq;
	}

	/**
	 * Like getNextSeq, but returns the time in milliseconds, or 0 when out of range.
	 */
	public long getNextTime() {
		long time = 0;
		if (position > 0 && position <= uptimeList.size() - 1) {
			Log.e("AndroidWebViewList", "getLastUrl -> position = " + position);
			time = ((Date) uptimeList.get(position)).getTime();

		}
		return time;
	}

	/**
	 * Advances position by one and returns that URL, or returns null at the last index. With 4
	 * URLs, position 2 becomes 3; position 3 stays put and gives null.
	 */
	public String getNextUrl() {
		String url = null;
		if (position >= 0 && position < urlList.size() - 1) {
			Log.e("AndroidWebViewList", "getNextUrl -> position = " + position);
			position++;
			url = (String) urlList.get(position);
		}
		return url;
	}

	public String getPart() {
		return part;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * These getters return the very list objects this view indexes into, so a caller's changes are
	 * seen here.
	 */
	public List getSeqList() {
		return seqList;
	}

	public String getTitle() {
		return title;
	}

	public List getUptimeList() {
		return uptimeList;
	}

	public List getUrlList() {
		return urlList;
	}

	@Override
	public void lock() {
	}

	/**
	 * Must run after inflation, because the web view and the five buttons are looked up among the
	 * children. When a restore is pending and the session map exists, it reads back the seven
	 * values under the same keys screenChange used, then loads the saved URL.
	 */
	public void init(){
		webView = (Browser) findViewById(R.id.webviewlist);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		lastButton = (Button) findViewById(R.id.btn_webviewlist_last);
		lastButton.setOnClickListener(this);
		nextButton = (Button) findViewById(R.id.btn_webviewlist_next);
		nextButton.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.btn_webviewlist_back);
		backButton.setOnClickListener(this);
		upButton = (Button) findViewById(R.id.btn_webviewlist_up);
		upButton.setOnClickListener(this);
		downButton = (Button) findViewById(R.id.btn_webviewlist_down);
		downButton.setOnClickListener(this);
		if(needRestore)
		{
			HexinApplication application = (HexinApplication) getContext()
					.getApplicationContext();
			HashMap data = application.getSessionMap();
			if (data != null) {
				currentUrl = (String) data.get(SAVE_DATA_IDS[0]);
				title = (String) data.get(SAVE_DATA_IDS[1]);
				urlList = (List) data.get(SAVE_DATA_IDS[2]);
				seqList = (List) data.get(SAVE_DATA_IDS[3]);
				uptimeList = (List) data.get(SAVE_DATA_IDS[4]);
				position = (Integer) data.get(SAVE_DATA_IDS[5]);
				part = (String) data.get(SAVE_DATA_IDS[6]);
				Log.i(logTag,"ischangeScreen=url="+currentUrl);
				loadInitialUrl(currentUrl);
			}
			// Cleared even when no session map was found, so a restore is tried at most once per
			// inflation.
			needRestore = false;
		}
	}
	
	public void newsListClear(){
		
	}
	
	public void newsListModelChanged(ColumnGroupData newsListModel){
		
	}
	public void newsUrlListChanged(){
		
	}
	
	@Override
    public void onActivity() {
    }

	/**
	 * For news-notice pages it only sets the cache mode back to no-cache, the mode init already
	 * uses.
	 */
	@Override
	public void onBackground() {
		if (pageFlag == FLAG_NEWS_NOTICE) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		}
	}

	@Override
	public void onClick(View v) {
		int saveUrl = 13;
		String str;
		switch (v.getId()) {
			case R.id.btn_webviewlist_last: {
				// getLastUrl moves the index back first, so the seq and time read below belong to
				// the newly shown entry. At the first entry it returns null and this case does
				// nothing.
				currentUrl = getLastUrl();
				if (currentUrl != null) {
					currentUrl = UrlUtils.appendParam(currentUrl, "platform=gpad");

					updateNavButtons();

					webView.loadUrl(currentUrl);
					String seq = getLastSeq();
					long time = getLastTime();
					Log.i(logTag, "url=========" + currentUrl);
					Log.i(logTag, "seq=========" + seq);
					Log.i(logTag, "time.getTime()====" + time);
					// A null or non-numeric seq throws here and is only logged. The page has
					// already been loaded, but nothing is saved.
					try {
						int seqInt = Integer.parseInt(seq);
						str = part;
						AppGateway.saveData(seqInt, str, time);
						// Only company-notice pages ask CompaneNewsGroup to invalidate its list
						// after the save.
						if (pageFlag == FLAG_COMPANY_NOTICE) {
							CompaneNewsGroup.notifyListInvalidate();
						}
						// The looked-up value is only logged.
						int long1 = AppGateway.lookupValue(seqInt, null);
						Log.i(logTag, "hasRead====" + long1);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				break;
			}
			case R.id.btn_webviewlist_next: {
				// Mirrors the previous case, stepping forward instead. At the last entry
				// getNextUrl returns null and the click does nothing.
				currentUrl = getNextUrl();
				if (currentUrl != null) {
					currentUrl = UrlUtils.appendParam(currentUrl, "platform=gpad");
					Log.i(logTag, "url=========" + currentUrl);
					updateNavButtons();
					webView.loadUrl(currentUrl);
					String seq2 = getNextSeq();
					long time2 = getNextTime();
					Log.i(logTag, "seq=========" + seq2);
					Log.i(logTag, "time.getTime()====" + time2);
					try {
						int seq2Int = Integer.parseInt(seq2);
						str = part;
						AppGateway.saveData(seq2Int, str, time2);
						if (pageFlag == FLAG_COMPANY_NOTICE) {
							CompaneNewsGroup.notifyListInvalidate();
						}
						int long2 = AppGateway.lookupValue(seq2Int, null);
						Log.i(logTag, "hasRead====" + long2);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				break;
			}
			// Sends a return-mode table request whose target depends on the page kind.
			case R.id.btn_webviewlist_back:
				if(pageFlag == FLAG_COMPANY_NOTICE){
					saveUrl = 1395;
					int[] bid = { saveUrl };
					DataRequest dataRequest = new DataRequest(
							DataRequest.MODE_RETURN, 26,
							1712, bid);
					AppGateway.sendMessage(new TableRequestMessage(
							1,
							dataRequest));
				}
				else if (pageFlag == FLAG_NEWS_NOTICE) {
					saveUrl = 1391;
					int[] bid = { saveUrl };
					DataRequest dataRequest = new DataRequest(
							DataRequest.MODE_RETURN, 26,
							1390, bid);
					AppGateway.sendMessage(new TableRequestMessage(
							1,
							dataRequest));
				}
				break;
			// Text size is stored in preferences as a step from 0 to 3, default 1. Down applies
			// the size one step smaller and saves the step minus one, clamped at 0. Stored 2 sets
			// NORMAL and saves 1. Stored 0 sets SMALLER and saves 0 again. Any other stored value
			// leaves defaultSize null and changes nothing.
			case R.id.btn_webviewlist_down: {
				WebSettings.TextSize defaultSize = null;
				int online = PrefsHelper.getInt(getContext(), "_sp_font_size",
						"news_font_size", 1);
				switch (online) {
				case 1:
					defaultSize = WebSettings.TextSize.SMALLER;
					downButton.setEnabled(false);
					break;
				case 2:
					defaultSize = WebSettings.TextSize.NORMAL;
					break;
				case 3:
					defaultSize = WebSettings.TextSize.LARGER;
					upButton.setEnabled(true);
					break;
				case 0:
					defaultSize = WebSettings.TextSize.SMALLER;
					break;
				}
				if (defaultSize != null) {
					int siteTag_down = online - 1;
					if (siteTag_down < 0) {
						siteTag_down = 0;
					}
					webView.getSettings().setTextSize(defaultSize);
					PrefsHelper.putInt(getContext(), "_sp_font_size",
							"news_font_size", siteTag_down);
				}
				break;
			}
			// Mirrors the down case. Stored 1 sets LARGER and saves 2. Stored 2 sets LARGEST,
			// saves 3 and disables up. Stored 3 stays at LARGEST and saves 3 after clamping.
			case R.id.btn_webviewlist_up: {
				WebSettings.TextSize defaultSize = null;
				int online = PrefsHelper.getInt(getContext(), "_sp_font_size",
						"news_font_size", 1);
				switch (online) {
				case 0:
					defaultSize = WebSettings.TextSize.NORMAL;
					downButton.setEnabled(true);
					break;
				case 1:
					defaultSize = WebSettings.TextSize.LARGER;
					break;
				case 2:
					defaultSize = WebSettings.TextSize.LARGEST;
					upButton.setEnabled(false);
					break;
				case 3:
					defaultSize = WebSettings.TextSize.LARGEST;
					break;
				}
				if (defaultSize != null) {
					int siteTag_up = online + 1;
					if (siteTag_up > 3) {
						siteTag_up = 3;
					}
					webView.getSettings().setTextSize(defaultSize);
					PrefsHelper.putInt(getContext(), "_sp_font_size",
							"news_font_size", siteTag_up);
				}
				break;
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		// Set before init runs, because init reads it to decide whether to restore saved state.
		needRestore = AppGateway.isLoggedIn();
		Log.i(logTag,"ischangeScreen="+needRestore);
		super.onFinishInflate();
		init();
	}

	@Override
	public void onForeground() {
		updateFontButtonState();
	}

	@Override
	public void onPageFinishInflate() {
		Log.i(logTag, "onPageFinishInflate");
	}

	@Override
	public void onRemove() {
	}

	/**
	 * Only a ColumnGroupData payload is used. Its items become urlList, its count the start index,
	 * and its first and second lists the sequence and time lists. The part is replaced only by a
	 * non-empty tag, so an empty tag keeps the earlier part. The start index must be valid for all
	 * three lists, since each is read with get(position) below.
	 */
	@Override
    public void parseRuntimeParam(Payload param) {
		Log.i(logTag, "parseRuntimeParam param==" + param);
		if (param != null) {
			Object obj = param.getValue();
			if (obj instanceof ColumnGroupData) {
				ColumnGroupData colimnGroupData = (ColumnGroupData) obj;
				urlList = colimnGroupData.getItems();
				position = colimnGroupData.getCount();
				seqList = colimnGroupData.getFirstList();
				uptimeList = colimnGroupData.getSecondList();

				if ((colimnGroupData.getTag()!=null)&&(!"".equals(colimnGroupData.getTag()))) {
					part = colimnGroupData.getTag();
				}
				Log.d(logTag, "part=====>" + part);
				Log.i(logTag, "requestURL=====" + urlList.get(position));
				Log.i(logTag, "seqList=====" + seqList.get(position));
				Log.i(logTag, "uptimeList=====" + uptimeList.get(position));

				currentUrl = (String) urlList.get(position);
				loadInitialUrl(currentUrl);
				// The buttons are updated from the new start index after the load.
				updateNavButtons();
				
			}
		}
	}

	/**
	 * Builds a fresh map and installs it as the application's session map, replacing any earlier
	 * one. position is boxed as an Integer so init can cast it back.
	 */
	@Override
    public void screenChange() {
		Log.d(logTag,"====CompaneWebViewList=====screenChange()");
		HashMap data = new HashMap<Integer, Object>();
		Log.d(logTag+"==url===","====url=====screenChange()=="+currentUrl);
		data.put(SAVE_DATA_IDS[0], currentUrl);
		data.put(SAVE_DATA_IDS[1], title);
		data.put(SAVE_DATA_IDS[2], urlList);
		data.put(SAVE_DATA_IDS[3], seqList);
		data.put(SAVE_DATA_IDS[4], uptimeList);
		data.put(SAVE_DATA_IDS[5], Integer.valueOf(position));
		data.put(SAVE_DATA_IDS[6], part);

		HexinApplication application = (HexinApplication) getContext()
				.getApplicationContext();
		application.setSessionMap(data);
	}

	public void setPart(String part) {
		this.part = part;
	}

	/**
	 * Changes the index without loading a page or updating the buttons. Keep it within urlList's
	 * range, since the navigation getters index with it.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	public void setSeqList(List seqList) {
		this.seqList = seqList;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUptimeList(List uptimeList) {
		this.uptimeList = uptimeList;
	}

	public void setUrlList(List urlList) {
		this.urlList = urlList;
	}

	

	@Override
	public void unlock() {
	}
	
}

/*
 * Shows a paged news list for one stock in a ListView and keeps each item's read flag in step with
 * the read-status stores. A SearchEntry passed to parseRuntimeParam resets the counters and sets
 * stockCode. updateContent, reached through refreshGroup, builds the request URL and loadUrl hands
 * it to requestData with a NewsListXmlParser. handleResult turns each response page into NewsItem3
 * objects in newsItems, and onStatusChanged then updates the footer and the adapter. Scrolling
 * until the last loaded row is visible asks for the next page, while screenChange saves the paging
 * state in the application's data map for onForeground or goBackFromScreenChange to read back.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.plat.android.gpad.HexinApplication;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.DataRequest;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.NewsListXmlParser;
import unnamed.StructParser;
import unnamed.ColumnGroupData;
import unnamed.NewsItem3;
import unnamed.NewsItemAdapter;
import unnamed.NewsGroupHandler;
import unnamed.NewsStatusCache;
import unnamed.FooterHandler;
import unnamed.PageLifecycle;
import unnamed.SettingsStore;
import unnamed.Payload;
import unnamed.SearchEntry;
import unnamed.FileListData;
import unnamed.AppGateway;
import unnamed.UrlUtils;

public class CompaneNewsGroup extends NewsBase implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, PageLifecycle {

	private static String logTag = "CompaneNewsGroup";

	public static final boolean isDebug = false;

	/**
	 * Items parsed from responses; handleResult appends to it, and onRequestFinished and
	 * reloadItems copy it into the adapter. screenChange shares it by reference through the saved
	 * map.
	 */
	public List newsItems;

	private String baseUrl;

	// 列表是否正在滚动
	private boolean isBusy;

	/**
	 * Total item count from the response's "total" field; paging stops once loadedCount reaches
	 * it.
	 */
	protected int totalCount;

	/**
	 * Number of rows in the most recent response page, taken from data.getCount().
	 */
	protected int pageItemCount;

	protected int totalPages;

	// 已经请求的页数
	protected int requestedPages;

	/**
	 * Running sum of pageItemCount over finished pages; onScrollStateChanged compares it with the
	 * last visible row to decide when to fetch more.
	 */
	protected int loadedCount;

	/**
	 * Progress footer inflated in onInit, kept while pages remain and removed at the end.
	 */
	public View footerView;

	/**
	 * URL of the current list, built from baseUrl and stockCode and used as the stem for next-page
	 * URLs.
	 */
	protected String requestUrl2;

	private String stockCode;

	private NewsItemAdapter adapter;

	// init语句已经被调用
	private boolean isInitialized;

	/**
	 * Created on first use in loadUrl and reused for every later request.
	 */
	protected StructParser dataRequest;

	private String columnName;

	private FooterHandler handler;

	private Context context;

	/**
	 * Keys into the application data map, one per saved field, in the order that screenChange
	 * writes them and that both restore paths read them.
	 */
	public static final int[] SAVE_DATA_IDS = { 1, 2, 3, 4, 5, 6, 7, 8 };

	/**
	 * Static so that notifyListInvalidate can reach it without an instance; each onInit replaces
	 * it, so it serves the most recently initialised group.
	 */
	private static NewsGroupHandler listHandler;

	/** 标识：用于区别资讯是否为无效资讯。 */
	public static final int NEWS_INVALID = 0;

	/** 标识：用于区别资讯是否为未读状态。 */
	public static final int NEWS_UNREAD = 1;

	/** 标识：用于区别资讯是否为已读状态。 */
	public static final int NEWS_READED = 2;

	public int firstVisiblePosition = 0;

	/**
	 * Message codes: FOOTVIEW_CHECK goes to the footer handler, while HANDLER_INVALIDATE and
	 * DATA_RELOAD_SUCCESS go to listHandler.
	 */
	public static final int FOOTVIEW_CHECK = 1;

	public static final int HANDLER_INVALIDATE = 3;

	public static final int DATA_RELOAD_SUCCESS = 4;

	/**
	 * Set in onFinishInflate from AppGateway.isScreenChanged(); while it is true,
	 * parseRuntimeParam ignores parameters and onForeground restores the saved state.
	 */
	private boolean needRestore = false;

	// 数据加载完毕标志
	protected boolean isDataLoaded = false;
	
	public CompaneNewsGroup(Context context) {
		super(context);
	}

	public CompaneNewsGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CompaneNewsGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static NewsItemAdapter peekAdapter(CompaneNewsGroup cpnews) {
		return cpnews.adapter;
	}

	public static String getLogTag() {
		return logTag;
	}

	public static void refreshGroup(CompaneNewsGroup cpnews) {
		cpnews.updateContent();
	}

	/**
	 * Runs on status 2 after a page arrives: it adds pageItemCount to loadedCount, decides whether
	 * the footer stays, and appends newsItems entries 0 to count-1 to the adapter.
	 */
	private void onRequestFinished() {

		Log.i(logTag, "requestFinish------------begin----------");
		int count = pageItemCount;
		// An empty list for the "Push" URL replaces the progress footer with a no-message view.
		if (count == 0 && "Push".equals(requestUrl2)) {
			View istV = inflate(getContext(), R.layout.view_no_push_message,
					null);
			if (footerView != null) {
				removeFooterView(footerView);
			}

			addFooterView(istV);

		}
		Log.i(logTag, "count=====" + count);
		if (count > 0) {

			loadedCount += count;
			Log.i(logTag, "requestFinish===hasRequestedPages="
					+ requestedPages);
			// Example: with 45 items at 20 per page, loadedCount is 40 after two pages, so the
			// footer stays; page 3 brings it to 45 and the footer is removed. Either test on its
			// own ends paging.
			if (loadedCount == totalCount || requestedPages == totalPages) {
				if (getFooterViewsCount() > 0 && footerView != null)
					removeFooterView(footerView);
			} else {
				// The footer is added only when none is attached, so the same view is not added
				// twice.
				if (getFooterViewsCount() == 0) {
					addFooterView(footerView);
				}
			}

			for (int position = 0; position < count; position++) {
				NewsItem3 model = (NewsItem3) newsItems
						.get(position);
				if (model.getSeq() == null) {

				}
				adapter.addItem(model);
			}
			Log.i(logTag, "==========currentCount====" + loadedCount);
		} // end of showing new item(s).
		Log.i(logTag, "requestFinish------------end----------");
	}

	// 重载列表项
	private void reloadItems() {
		// Rebuilds the adapter from the whole of newsItems; a null list leaves the adapter empty.
		adapter.clearItems();
		if (newsItems == null) {
			return;
		} else if (newsItems == null)
			return;
		if (newsItems != null && newsItems.size() > 0) {
			int count = newsItems.size();
			for (int position = 0; position < count; position++) {
				adapter.addItem((NewsItem3) newsItems
						.get(position));
			}
		}
	}

	/**
	 * Example: ".../list?code=x&page=2" with requestedPages 2 gives ".../list?code=x&page=3", and
	 * a URL without "page=" gets "&page=3" appended. Everything after "page=" is dropped, so that
	 * parameter has to come last.
	 */
	private String getNextPageUrl() {

		String newsUrl = "";
		int pos = requestUrl2.indexOf("page=");
		Log.i(logTag, "getNextPageRequestUrl==hasRequestedPages="
				+ requestedPages + "  pos===" + pos);
		if (pos != -1)
			newsUrl = requestUrl2.substring(0, pos + 5) + (requestedPages + 1);
		else
			newsUrl = requestUrl2 + "&page=" + (requestedPages + 1);
		Log.i(logTag, "getNextPageRequestUrl===" + newsUrl);
		return newsUrl;

	}

	/**
	 * Rebuilds the URL from stockCode when one is set, starts the request, and then refreshes the
	 * read flags of items already in the adapter.
	 */
	private void updateContent() {
		if (stockCode != null && stockCode.length() != 0) {
			requestUrl2 = UrlUtils.buildStockUrl(baseUrl, stockCode);
		}
		Log.e(logTag, "Enter into updateContent:requestUrl=" + requestUrl2);
		if (requestUrl2 != null) {
			loadUrl(requestUrl2);
		}
		if (adapter != null) {
			int size = adapter.getCount();
			for (int i = 0; i < size; i++) {
				NewsItem3 model = (NewsItem3) adapter
						.getItem(i);
				// Cached items take their state from NewsStatusCache: 1 sets read, 0 sets unread,
				// and any other value leaves the flag unchanged.
				if (model.getCacheIndex() != -1) {// 缓存
					int readState = NewsStatusCache.getInstance().getStatus(
							model.getCacheKey()).getState();
					if (readState == 1) {
						model.setRead(true);
					} else if (readState == 0) {
						model.setRead(false);
					}
				} else {// EQ消息，
					// Other items are checked in AppGateway only when they have a date and are on
					// page 4 or lower; a seq that fails to parse is logged and skipped.
					if (model.getDate() == null || model.getCurrentPage() > 4) {
						continue;
					}
					try {
						int navId = AppGateway.getNewsReadStatus(
								Integer.parseInt(model.getSeq()), null);
						if (navId == 0) {// 未读
							model.setRead(false);
						} else if (navId == 2) {// 已读
							model.setRead(true);
						}
					} catch (Exception e) {
							Log.e(getRequestKey(),
									"EQNewsGroupItemModel has error seq: "
											+ model.getSeq());
					}
				}
			}
		}
	}

	// 重置状态
	private void resetState() {
		// Zeroes every paging counter and empties the adapter before a new stock loads; newsItems
		// is replaced only when it is non-empty. It also posts FOOTVIEW_CHECK to the footer
		// handler.
		isDataLoaded = false;
		loadedCount = 0;
		totalCount = 0;
		totalPages = 0;
		requestedPages = 0;
		pageItemCount = 0;
		if (newsItems != null && newsItems.size() > 0) {
			newsItems = new ArrayList();
		}
		handler.obtainMessage(FOOTVIEW_CHECK).sendToTarget();
		adapter.clearItems();
	}

	/**
	 * Turns the age of freshTime into a relative label. Example: 90 s, like anything under 120 s,
	 * gives minute_ago with 1; 7,500 s gives hour_ago with 2; 200,000 s gives day_ago with 2.
	 * Thirty days or more prints yyyy-MM-dd, and a null time returns "".
	 */
	public static String getRefreshShowTime(Context context, Date freshTime) {
		String time = "";
		if (freshTime != null) {
			long interval = (System.currentTimeMillis() - freshTime.getTime())
					/ 1000;
			if (interval < 120) {// 2分钟前
				time = String.format(context.getResources().getString(
						R.string.minute_ago), 1);
			} else if (interval < 60 * 60) {
				time = String.format(context.getResources().getString(
						R.string.minute_ago), interval / 60);
			} else if (interval < 60 * 60 * 24) {
				time = String.format(context.getResources().getString(
						R.string.hour_ago), interval / 3600);
			} else if (interval < 60 * 60 * 24 * 30) {
				time = String.format(context.getResources().getString(
						R.string.day_ago), interval / (24 * 3600));
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
						Locale.CHINA);
				time = format.format(freshTime);
			}
		}

		return time;
	}

	/**
	 * 通知列表界面刷新
	 */
	public static void notifyListInvalidate() {
		// Depends on the static listHandler, so onInit must have run at least once.
		Message msg = new Message();
		msg.what = HANDLER_INVALIDATE;
		listHandler.sendMessage(msg);
	}

	@Override
	public int OnNotifyProcess(String s) {

		return 0;
	}

	@Override
	protected String getRequestKey() {
		return "CompaneNewsGroup";
	}

	@Override
	public void onStatusChanged(int status) {
		super.onStatusChanged(status);
		// super runs first. Status 2 applies a finished page and then rebuilds the adapter from
		// newsItems; status 4 marks the data as loaded and drops the footer.
		switch (status) {
		case 2:
			onRequestFinished();
			Log.i(logTag, "updateUI");
			reloadItems();
			break;

		case 4:// 加载完成时
			isDataLoaded = true;
			if (getFooterViewsCount() > 0 && footerView != null) {
				removeFooterView(footerView);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onInit(Context context, AttributeSet attrs) {
		Log.e(logTag, "Enter into init: this=" + this);
		super.onInit(context, attrs);
		handler = new FooterHandler(this, null);
		this.context = context;

		listHandler = new NewsGroupHandler(this);
		adapter = new NewsItemAdapter(this);
		isInitialized = true;
		isBusy = true;
		newsItems = new ArrayList();
		// The footer is added before setAdapter, which older ListView versions require before
		// footers will show.
		footerView = this.inflate(getContext(), R.layout.view_progressbar, null);
		this.addFooterView(footerView);
		this.setAdapter(adapter);
		this.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		this.setOnItemClickListener(this);
		this.setOnScrollListener(this);
		baseUrl = context.getResources().getString(R.string.news_list_url);
	}

	@Override
	protected void handleResult(SettingsStore response) {
		long timingStart = System.currentTimeMillis();
		FileListData data = (FileListData) response;
		long timingStart2 = System.currentTimeMillis();
		columnName = data.getString("columnName");
		totalCount = Integer.parseInt(data.getString("total"));
		totalPages = Integer.parseInt(data.getString("pages"));
		requestedPages = Integer.parseInt(data.getString("currentPage"));
		String[] titles = data.getStringArray("title");
		String[] ctimes = data.getStringArray("ctime");
		String[] sources = data.getStringArray("source");
		String[] urls = data.getStringArray("url");
		String[] seq = data.getStringArray("seq");
		String[] digests = data.getStringArray("digest");
		pageItemCount = data.getCount();
		String tmpColumnName = columnName;
		long totalNavTime = 0;
		for (int count = 0; count < pageItemCount; count++) {
			NewsItem3 model = new NewsItem3();
			model.setTitle(titles[count]);
			model.setCtime(ctimes[count]);
			model.setSeq(seq[count]);
			model.setSource(sources[count]);
			model.setUrl(urls[count]);
			model.setDigest(digests[count]);
			model.setPage(requestedPages);
			// The read status is looked up only for dated items on page 4 or lower when a column
			// name is present; a failed lookup leaves the default flag.
			if (model.getDate() != null && tmpColumnName != null
					&& model.getCurrentPage() <= 4) {
				try {
					long timingStartNav = System.currentTimeMillis();
					int navId = AppGateway.getNewsReadStatus(
							Integer.parseInt(model.getSeq()), tmpColumnName);
					totalNavTime = totalNavTime
							+ (System.currentTimeMillis() - timingStartNav);
					if (navId == 0) {// 未读
						model.setRead(false);
					} else if (navId == 2) {// 已读
						model.setRead(true);
					}
				} catch (Exception e) {
				}
			}
			newsItems.add(model);
		}

		long timingEnd2 = System.currentTimeMillis();
	}

	/**
	 * Shares the one parser across the first page and every next page.
	 */
	protected void loadUrl(String url) {
		if (dataRequest == null) {
			dataRequest = new NewsListXmlParser();
		}
		Log.i(logTag, "newsUrl=====" + url);
		this.requestData(url, dataRequest);
	}

	/**
	 * Restores the fields that screenChange saved, under the same keys. Each Integer is unboxed,
	 * so the map must hold every key. A non-empty restored list posts DATA_RELOAD_SUCCESS to
	 * listHandler.
	 */
	public void goBackFromScreenChange() {
		Log.d("NewsGroup", "=========goBackFromScreenChange=========");
		HashMap dataList = ((HexinApplication) getContext()
				.getApplicationContext()).getDataMap();
		if (dataList != null) {
			loadedCount = (Integer) dataList.get(SAVE_DATA_IDS[0]);
			totalCount = (Integer) dataList.get(SAVE_DATA_IDS[1]);
			totalPages = (Integer) dataList.get(SAVE_DATA_IDS[2]);
			requestedPages = (Integer) dataList.get(SAVE_DATA_IDS[3]);
			pageItemCount = (Integer) dataList.get(SAVE_DATA_IDS[4]);
			firstVisiblePosition = (Integer) dataList.get(SAVE_DATA_IDS[5]);
			requestUrl2 = (String) dataList.get(SAVE_DATA_IDS[6]);
			newsItems = (List) dataList.get(SAVE_DATA_IDS[7]);
			if (newsItems != null && newsItems.size() != 0) {
				listHandler.obtainMessage(DATA_RELOAD_SUCCESS).sendToTarget();
			}
		}
		needRestore = false;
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
	protected void onFinishInflate() {
		// Records whether a screen change is under way before the superclass finishes inflating.
		needRestore = AppGateway.isScreenChanged();
		super.onFinishInflate();
	}

	@Override
	public void onForeground() {
		Log.e(logTag, "Enter into onForeground");
		// The adapter is rebuilt from the current newsItems before any restore; the restore itself
		// repeats goBackFromScreenChange.
		reloadItems();
		if (needRestore) {
			HashMap dataList = ((HexinApplication) getContext()
					.getApplicationContext()).getDataMap();
			if (dataList != null) {
				loadedCount = (Integer) dataList.get(SAVE_DATA_IDS[0]);
				totalCount = (Integer) dataList.get(SAVE_DATA_IDS[1]);
				totalPages = (Integer) dataList.get(SAVE_DATA_IDS[2]);
				requestedPages = (Integer) dataList.get(SAVE_DATA_IDS[3]);
				pageItemCount = (Integer) dataList.get(SAVE_DATA_IDS[4]);
				firstVisiblePosition = (Integer) dataList.get(SAVE_DATA_IDS[5]);
				requestUrl2 = (String) dataList.get(SAVE_DATA_IDS[6]);
				newsItems = (List) dataList.get(SAVE_DATA_IDS[7]);
				if (newsItems != null && newsItems.size() != 0) {
					listHandler
							.obtainMessage(DATA_RELOAD_SUCCESS).sendToTarget();
				}
			}
			needRestore = false;
		}
	}

	@Override
	public void onItemClick(AdapterView adapter, View v, int position, long id) {

		// Rejects positions outside the adapter, which covers the footer row at index getCount().
		if (position < 0 || this.adapter == null
				|| this.adapter.getCount() <= position) {
			return;
		}
		NewsItem3 model = (NewsItem3) this.adapter
				.getItem(position);
		if (!model.isRead()) {// 未读状态修改为已读
			try {
				// setRead runs before the seq is parsed, so the item stays marked read even if the
				// parse or the gateway call throws.
				model.setRead(true);
				int sequenceId = Integer.parseInt(model.getSeq());
				AppGateway.markNewsRead(sequenceId, null, model
						.getDate().getTime());
			} catch (Exception e) {
					Log.e(getRequestKey(),
							"EQNewsGroupItemModel has error seq: "
									+ model.getSeq());
			}
		}

		List urlList = new ArrayList();
		List seqList = new ArrayList();
		List upTimeList = new ArrayList();
		for (int count = 0; count < this.adapter.getCount(); count++) {
			NewsItem3 item = (NewsItem3) this.adapter
					.getItem(count);

			// Platform and font parameters are joined with "&", extending the item's existing
			// query string.
			urlList.add(item.getUrl() + "&platform=gpad&font=normal");
			upTimeList.add(item.getDate());
			seqList.add(item.getSeq());
			Log.i(logTag, "uptimeList" + item.getDate());
			Log.i(logTag, "uptimeList" + item.getSeq());

		}
		ColumnGroupData runtimeParam = new ColumnGroupData(urlList,
				seqList, upTimeList, 1384, position);

		Log.i("onItemClick", "url====" + urlList);
		int[] nextIds = new int[] { 1395 };
		DataRequest content = new DataRequest(DataRequest.TYPE_SCREEN_CHANGE,
				26, runtimeParam, nextIds);
		ValueMessage message = new TableRequestMessage(
				1, content);
		AppGateway.sendMessage(message);

	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Log.i(logTag, "onScroll");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if ((!isRequesting()) && newsItems != null) {
				// With no header views, loadedCount is the footer's index. Example: with 20 of 45
				// loaded and row 20 visible, page requestedPages+1 is requested.
				if (totalCount > loadedCount
						&& getLastVisiblePosition() == loadedCount) {
					Log.d(getRequestKey(), "currentCount=" + loadedCount
							+ " totalCounts=" + totalCount
							+ " getLastVisiblePosition="
							+ getLastVisiblePosition());
					loadUrl(getNextPageUrl());
				}
			}
			firstVisiblePosition = getFirstVisiblePosition();
			isBusy = false;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			isBusy = true;
			break;
		default:
			break;
		}
		Log.i(logTag, "isBusy===========================" + isBusy);
	}

	@Override
	public void parseRuntimeParam(Payload param) {
		Log.e(logTag, "Enter into parseRuntimeParam");
		if (param == null || needRestore) {
			return;
		}
		Object obj = param.getData();
		if (obj instanceof SearchEntry) {
			resetState();
			stockCode = ((SearchEntry) obj).getLabel();
			Log.e(logTag, "Enter into parseRuntimeParam: stockCode=" + stockCode);
			Message message = new Message();
			message.what = 0;
			handler.sendMessage(message);
		}
	}

	@Override
	public void screenChange() {
		HashMap dataList = new HashMap();
		dataList.put(SAVE_DATA_IDS[0], loadedCount);
		dataList.put(SAVE_DATA_IDS[1], totalCount);
		dataList.put(SAVE_DATA_IDS[2], totalPages);
		dataList.put(SAVE_DATA_IDS[3], requestedPages);
		dataList.put(SAVE_DATA_IDS[4], pageItemCount);
		dataList.put(SAVE_DATA_IDS[5], firstVisiblePosition);
		dataList.put(SAVE_DATA_IDS[6], requestUrl2);
		dataList.put(SAVE_DATA_IDS[7], newsItems);
		((HexinApplication) getContext().getApplicationContext())
				.setDataMap(dataList);
	}

	@Override
	public void unlock() {

	}
}

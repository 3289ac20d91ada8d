/*
 * A ListView that shows a paged news feed. loadUrl sends a URL to the inherited requester with an
 * XML parser. handleResult turns each returned row into a NewsItem2, looks up its read state,
 * posts a reload task and signals updateHandler. A later status 2 from onStatusChanged adds the
 * page to the running count and decides whether the progress footer stays, and status 4 marks the
 * end of loading. Stopping the scroll on the footer requests the next page. screenChange stores
 * the counters, URL and items in the application's item map, and onFinishInflate or
 * goBackFromScreenChange read them back.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.plat.android.gpad.HexinApplication;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AppGateway;
import unnamed.AttrIds;
import unnamed.ColumnGroupData;
import unnamed.DataRequest;
import unnamed.FileListData;
import unnamed.Logger2;
import unnamed.NewsGroupAdapter;
import unnamed.NewsGroupAppendTask;
import unnamed.NewsGroupHandler2;
import unnamed.NewsGroupReloadTask;
import unnamed.NewsGroupUpdateTask;
import unnamed.NewsItem2;
import unnamed.NamedValue2;
import unnamed.NewsListXmlParser;
import unnamed.PageLifecycle;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.SettingsStore;
import unnamed.StructParser;

public class NewsGroup extends NewsBase implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, PageLifecycle {
	/**
	 * Number of rows received so far. onRequestFinish adds each page's row count to it, and
	 * resetState sets it back to zero.
	 */
	public int currentCount;
	public int totalCounts;
	public int totalPages;
	public int hasRequestedPages;
	/**
	 * Row count of the most recent response, set in handleResult and added to currentCount by
	 * onRequestFinish.
	 */
	protected int currentRequestPageCounts;

	public NewsGroupAdapter adapter;
	/**
	 * Progress-bar footer. It is added in onInit, and removed once every page or every row has
	 * arrived or loading has ended.
	 */
	public View footView;

	protected boolean footViewReady;

	/**
	 * Read from styled attribute index 0, with -1 when it is absent. It picks the part name used
	 * for read-status lookups, and -1 matches no GROUP_TYPE value, so no read status is checked.
	 */
	protected int groupType;
	protected StructParser parser;

	private String columnName;

	/**
	 * Recorded whenever scrolling comes to rest, and saved and restored across screen changes.
	 */
	public int firstVisiblePosition = 0;

	/**
	 * Keys for the application item map. By index they hold: currentCount, totalCounts,
	 * totalPages, hasRequestedPages, currentRequestPageCounts, firstVisiblePosition, url, then the
	 * item list.
	 */
	public final static int[] SAVE_DATA_IDS = { 1, 2, 3, 4, 5, 6, 7, 8 };

	/**
	 * Read-status values compared against AppGateway.getNewsReadStatus. NEWS_UNREAD leaves an
	 * item's visible flag as it already was.
	 */
	public final static int NEWS_INVALID = 0;
	public final static int NEWS_UNREAD = 1;
	public final static int NEWS_READED = 2;

	/**
	 * Part names passed as the category to the read-status calls for the daily-pick and self-stock
	 * group types.
	 */
	public final static String NEWS_PART_DAYCHOSEN = "每日精选";
	public final static String NEWS_PART_SELFSTOCK = "自选股";

	private static boolean debugMode = false;

	public static final int GROUP_TYPE_MRJX = 0;
	public static final int GROUP_TYPE_ZXG = 1;
	public static final int GROUP_TYPE_LMDH_LM = 2;

	/**
	 * A URL containing this tag marks the self-stock feed. If that feed ends with no rows, a toast
	 * is shown.
	 */
	private static String selfStockXmlTag = "xmlStockSelf";

	/**
	 * Message codes sent to updateHandler.
	 */
	public static final int DATA_RECIVED_SUCCESS = 0;
	public static final int FOOTVIEW_CHECK = 1;
	public static final int DATA_RELOAD_SUCCESS = 2;
	public static final int DATA_RELOAD_SUCCESS_NULL = 3;

	protected boolean loadEnded = false;

	/**
	 * Taken from AppGateway when inflation finishes. While it is true, parseRuntimeParam keeps the
	 * restored URL and state instead of resetting them.
	 */
	private boolean screenChanged = false;

	private Handler updateHandler = new NewsGroupHandler2(this);

	public NewsGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NewsGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewsGroup(Context context) {
		super(context);
	}

	/**
	 * Also used as the log tag in several methods here.
	 */
	@Override
	protected String getRequestKey() {
		return "NewsGroup";
	}

	@Override
	public int OnNotifyProcess(String msg) {
		return 0;
	}

	/**
	 * Status 2 folds the finished page into the counters. Status 4 ends loading, drops the footer,
	 * and may show the empty self-stock toast. Every other status is ignored. NotFoundException
	 * can only come from the string lookup for the toast.
	 */
	@Override
	public void onStatusChanged(int status) {
		Logger2.debug("NewsGroup", "====statusChanged======status" + status);
		try {
			switch (status) {
			case 2: // 加载成功
				onRequestFinish();
				break;
			case 4: // 加载结束
				loadEnded = true;
				if (this.getFooterViewsCount() > 0) {
					Logger2.error("NewsGroup", "statusChanged removeFooterView =="
							+ this.toString());
					removeFooterView(footView);
				}
				// currentCount is still 0 only if no page with rows has finished, so this fires
				// for a self-stock feed that returned nothing.
				if(url.indexOf(selfStockXmlTag) != -1 && currentCount == 0){
					Toast.makeText(getContext(), getContext().getResources().getString(R.string.zixun_nozixuangu),
							Toast.LENGTH_LONG).show();
					return;
				}
				break;
			default:
				return;
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onInit(Context context, AttributeSet attrs) {
		super.onInit(context, attrs);
		Logger2.error("NewsGroup", "init==>" + this.toString());
		if (context != null && attrs != null) {
			// AttrIds.NEWS_GROUP_ATTRS must hold the group-type attribute at index 0, because that
			// is the index read below.
			TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.NEWS_GROUP_ATTRS);
			groupType = a.getInt(0, -1);
			a.recycle();
		}
		adapter = new NewsGroupAdapter(this);
		footView = View.inflate(getContext(), R.layout.view_progressbar, null);
		footViewReady = true;
		// The footer is added before setAdapter, because ListView on older platform levels accepts
		// footers only when no adapter has been set yet.
		this.addFooterView(footView);
		this.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		this.setOnItemClickListener(this);
		this.setOnScrollListener(this);
		this.setAdapter(adapter);
	}

	/**
	 * A static setter so callers can set the private flag on a given instance.
	 */
	public static void setScreenChanged(NewsGroup newsGroup, boolean screenChanged) {
		newsGroup.screenChanged = screenChanged;
	}

	public static String getSelfStockXmlTag() {
		return selfStockXmlTag;
	}

	@Override
	protected void handleResult(SettingsStore struct) {
		if (adapter == null)
			return;
		Logger2.debug("NewsGroup", "开始解析StuffBaseNewsStruct");
		FileListData s = (FileListData) struct;
		columnName = s.getValue("columnName");
		totalCounts = Integer.parseInt(s.getValue("total"));
		totalPages = Integer.parseInt(s.getValue("pages"));
		hasRequestedPages = Integer.parseInt(s.getValue("currentPage"));
		Logger2.debug("NewsGroup", "totalCounts==>" + totalCounts);
		String[] seq = s.getValues("seq");
		String[] title = s.getValues("title");
		String[] ctime = s.getValues("ctime");
		String[] source = s.getValues("source");
		String[] url = s.getValues("url");
		String[] digest = s.getValues("digest");
		currentRequestPageCounts = s.getRowCount();
		Logger2.debug("NewsGroup", "currentRequestPageCounts" + currentRequestPageCounts);

		String part = null;
		// The part is chosen by group type: fixed names for self-stock and daily-pick, and the
		// server's columnName for column groups. Any other type leaves part null, and read status
		// is then skipped.
		if (NewsGroup.GROUP_TYPE_ZXG == groupType) {
			part = NewsGroup.NEWS_PART_SELFSTOCK;
		} else if (NewsGroup.GROUP_TYPE_MRJX == groupType) {
			part = NewsGroup.NEWS_PART_DAYCHOSEN;
		} else if (NewsGroup.GROUP_TYPE_LMDH_LM == groupType) {
			part = columnName;
		}

		Logger2.debug("NewsGroup", "part" + part);
		List<NewsItem2> newsItemList = new ArrayList<NewsItem2>();
		for (int i = 0; i < currentRequestPageCounts; i++) {
			// Columns are shifted one setter along: seq is stored as the title, title (trimmed) as
			// the source, source as the url and url as the content. Later code parses the title as
			// the numeric id for read status, and uses the content as the link sent on click.
			NewsItem2 item = new NewsItem2(this);
			item.setTitle(seq[i]);
			item.setSource(title[i].trim());
			item.setDateText(ctime[i]);
			item.setUrl(source[i]);
			item.setContent(url[i]);
			item.setImageUrl(digest[i]);
			// Every item on a page gets that page's number as its order. For example, rows from
			// currentPage 3 all get order 3.
			item.setOrder(hasRequestedPages);
			// The visible flag marks an item as read. It starts false and is set true only when
			// the stored status says it was read.
			item.setVisible(false);

			// Read status is looked up only for items with a parsed date on pages 1 to 4. A
			// non-numeric seq or a lookup failure is logged, and the item stays unread.
			if (null != item.getDate() && null != part) {
				if (item.getOrder() <= 4) {
					Logger2.error(getRequestKey(), "initViews checkPage "
							+ item.getOrder());
					try {
						int status = AppGateway.getNewsReadStatus(Integer.parseInt(item
								.getTitle()), part);
						if (status == NEWS_INVALID) {
							item.setVisible(false);
						} else if (status == NEWS_READED) {
							item.setVisible(true);
						}
					} catch (Exception ex) {
						Logger2.error(getRequestKey(),
								"EQNewsGroupItemModel has error seq: "
										+ item.getTitle());
					}
				}
			}
			newsItemList.add(item);
		}
		try {
			// An empty page posts nothing. Otherwise the reload task runs on the UI thread, and
			// the handler message is queued to refresh the view.
			if (newsItemList.size() > 0) {
				post(new NewsGroupReloadTask(this, newsItemList));
				updateHandler.obtainMessage(DATA_RECIVED_SUCCESS)
						.sendToTarget();
			}
		} catch (Exception ex) {
			Logger2.error("NewsGroup",
					"adapter.addModel(newsItemList) updateUIHandler notifyDataSetChanged Exception");
		}
	}
		

	/**
	 * The parser is created once and reused for every later page and reload.
	 */
	public void loadUrl(String url) {
		if (parser == null) {
			parser = new NewsListXmlParser();
		}
		requester.request(url, parser);

	}

	/**
	 * Clears counters and items for a new URL. Both messages are sent so the list is redrawn empty
	 * and the footer is checked again.
	 */
	private void resetState() {
		loadEnded = false;
		currentCount = 0;
		totalCounts = 0;
		totalPages = 0;
		hasRequestedPages = 0;
		currentRequestPageCounts = 0;
		adapter.clearItems();
		updateHandler.obtainMessage(DATA_RECIVED_SUCCESS).sendToTarget();
		updateHandler.obtainMessage(FOOTVIEW_CHECK).sendToTarget();
	}

	public void setHasNoReadViewViesable(TextView noReadViewView) {
		if (null != noReadViewView) {
			noReadViewView.setVisibility(View.VISIBLE);
		}
	}

	public void setHasReadViewInVisable(TextView noReadViewView) {
		if (null != noReadViewView) {
			noReadViewView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The footer stays only while both the row count and the page count are short of their totals.
	 * For example, with 45 rows on 3 pages, after page 2 currentCount is 30 and the footer stays;
	 * after page 3 it is 45 and the footer is removed. A page with no rows changes nothing.
	 */
	private void onRequestFinish() {

		Logger2.debug("NewsGroup", "开始requestFinish()");
		int juncount = currentRequestPageCounts;
		Logger2.debug("NewsGroup", "======currentRequestPageCounts====="
				+ juncount);
		Logger2.debug("NewsGroup", "======hasRequestedPages====="
				+ hasRequestedPages);
		if (juncount > 0) {
			currentCount += juncount;
			Logger2.debug("NewsGroup", "==currentCount===>" + currentCount
					+ "===>totalCounts" + totalCounts);
			Logger2.debug("NewsGroup", "==hasRequestedPages===>" + hasRequestedPages
					+ "===>totalPages" + totalPages);
			try {
				if (currentCount != totalCounts
						&& hasRequestedPages != totalPages) {
					if (this.getFooterViewsCount() == 0) {
						Logger2.debug("NewsGroup", "requestFinish()==addFooterView=="
								+ this.toString());
						this.addFooterView(footView);
					}
				} else {
					if (this.getFooterViewsCount() > 0) {
						Logger2.debug(
								"NewsGroup",
								"requestFinish()==removeFooterView=="
										+ this.toString());
						this.removeFooterView(footView);
					}
				}
			} catch (Exception ex) {
				Logger2.error("NewsGroup",
						"NewsGroup requestFinish() addFooterView Exception");
			}
		}
	}

	/**
	 * If the URL already has "page=", everything after it is replaced by the next page number, so
	 * "list?page=1&x=2" with hasRequestedPages 1 becomes "list?page=2". Otherwise "&page=N" is
	 * appended.
	 */
	private String nextPageUrl() {
		String toURL = null;
		int pageIndex = url.indexOf("page=");
		if (pageIndex != -1) {
			int t = "page=".length();
			pageIndex += t;
			toURL = url.substring(0, pageIndex) + (hasRequestedPages + 1);
		} else {
			toURL = url + "&page=" + (hasRequestedPages + 1);
		}
		return toURL;
	}

	/**
	 * 根据文章发布日期显示发布时间
	 * 
	 * @param updateTime
	 */
	public static void showUpdatime(TextView updateTime, NewsItem2 curNewsItem) {
		if (updateTime == null || curNewsItem == null)
			return;
		String date = curNewsItem.getDateText();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		Date curDate = null;
		try {
			curDate = formatter.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (curDate == null)
			return;
		long nowTime = System.currentTimeMillis();
		// 时间间隔
		long intervalTime = nowTime - curDate.getTime();
		long intervalSecond = intervalTime / 1000;
		long intervalMinute = intervalSecond / 60;
		long intervalHour = intervalMinute / 60;
		long intervalDay = intervalHour / 24;
		// Integer division truncates each unit. For example, 26 hours ago gives 1 day and shows
		// "1天前"; 90 minutes gives 1 hour; 50 seconds gives "0分钟前". A future date makes the minutes
		// negative, and the text is then not set. From 30 days on, the plain date is shown.
		if (intervalDay < 30) {
			if (intervalDay > 0) {
				updateTime.setText(intervalDay + "天前");
			} else {
				if (intervalHour > 0) {
					updateTime.setText(intervalHour + "小时前");
				} else {
					if (intervalMinute >= 0) {
						updateTime.setText(intervalMinute + "分钟前");
					}
				}
			}
		} else {
			String format = "yyyy-MM-dd";
			SimpleDateFormat simpleDateformat = new SimpleDateFormat(format,
					Locale.CHINA);
			String datetime = simpleDateformat.format(curDate);
			updateTime.setText(datetime);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		List<NewsItem2> items = null;
		if (adapter != null) {
			items = adapter.getItems();
		}
		if (items == null || items.size() == 0) {
			return;
		}

		Logger2.debug(getRequestKey(), "position:" + position);
		if (position < 0 || (adapter == null)) {
			return;
		}
		if (adapter != null && adapter.getCount() <= position) {
			return;
		}

		NewsItem2 curNewsItem = adapter.getNewsItem(position);

		String part = null;
		if (curNewsItem != null) {
			if (NewsGroup.GROUP_TYPE_ZXG == groupType) {
				part = NewsGroup.NEWS_PART_SELFSTOCK;
			} else if (NewsGroup.GROUP_TYPE_MRJX == groupType) {
				part = NewsGroup.NEWS_PART_DAYCHOSEN;
			} else if (NewsGroup.GROUP_TYPE_LMDH_LM == groupType) {
				part = columnName;
			}
		}

		List<Object> urlList = new ArrayList<Object>();
		NewsItem2 nti = null;

		List<String> titleList = null;
		List<Object> dateList = null;
		String title = null;
		Object date = null;

		// urlList gets one entry per item. The title and date lists get entries only for items
		// with a non-null title, so the lists can differ in length.
		for (int i = 0; i < adapter.getCount(); i++) {
			nti = adapter.getNewsItem(i);
			urlList.add(nti.getContent());
			title = nti.getTitle();
			if (null != title) {
				if (null == titleList) {
					titleList = new ArrayList<String>();
					dateList = new ArrayList<Object>();
				}
				date = nti.getDate();
				dateList.add(date);
				titleList.add(title);
			}
		}
		// Marks the item read in the UI right away and stores it under its numeric id, part and
		// publish time. A bad id or a missing date throws inside the try and is only logged.
		if (!curNewsItem.isVisible() && part != null) {
			try {
				curNewsItem.setVisible(true);
				AppGateway.markNewsRead(Integer.parseInt(curNewsItem.getTitle()), part,
						curNewsItem.getDate().getTime());
			} catch (Exception ex) {
				Logger2.error(getRequestKey(),
						"EQNewsGroupItemModel has error seq: "
								+ curNewsItem.getTitle());
			}
		}

        ColumnGroupData ntsblocks = new ColumnGroupData(urlList, titleList, dateList, 1389, position);
		ntsblocks.setTag(part);

		Logger2.info("onItemClick", "url====>" + urlList);
		int[] idChild = { 1391 };
		DataRequest request = new DataRequest(DataRequest.REQUEST_TYPE,
				26, ntsblocks, idChild);
		
		AppGateway.sendRequestMessage(new TableRequestMessage(1,
						request));
		Logger2.info("onItemClick", "Send Event");
	}

	@Override
	public void onPageFinishInflate() {
	}

	/**
	 * Only logs. Paging is triggered from onScrollStateChanged.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Logger2.debug("NewsGroup", "======isRequesting=====>" + isRequesting() +
			"==getLastVisiblePosition()"
			+ this.getLastVisiblePosition());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Logger2.debug(getRequestKey(), "state:" + scrollState);
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// The footer sits at index currentCount, so the next page is requested only when
			// scrolling stops with the footer as the last visible row, no request is in flight,
			// and rows remain. For example, with 15 rows loaded and 40 in total, the last visible
			// position must be 15.
			if (!isRequesting() && (totalCounts > currentCount)
					&& (this.getLastVisiblePosition() == currentCount)) {
				Logger2.debug(getRequestKey(), "currentCount=" + currentCount
						+ " totalCounts=" + totalCounts
						+ " getLastVisiblePosition="
						+ this.getLastVisiblePosition());
				loadUrl(nextPageUrl());
			}
			firstVisiblePosition = getFirstVisiblePosition();
			Logger2.debug(getRequestKey(), "FirstVisiblePosition:"
					+ getFirstVisiblePosition());



			break;

		}
	}

	@Override
	public void lock() {
	}

	@Override
	public void onForeground() {
		Logger2.error("KOP", "Enter into NewsGroup onForeground");
		if (adapter == null)
			return;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			NewsItem2 item = adapter.getNewsItem(i);
			String part = null;
			if (NewsGroup.GROUP_TYPE_ZXG == groupType) {
				part = NewsGroup.NEWS_PART_SELFSTOCK;
			} else if (NewsGroup.GROUP_TYPE_MRJX == groupType) {
				part = NewsGroup.NEWS_PART_DAYCHOSEN;
			} else if (NewsGroup.GROUP_TYPE_LMDH_LM == groupType) {
				part = columnName;
			}
			if (null != item.getDate() && null != part) {
				if (item.getOrder() <= 4) {
					try {
						int status = AppGateway.getNewsReadStatus(Integer.parseInt(item
								.getTitle()), part);
						if (status == NEWS_INVALID) {
							item.setVisible(false);
						} else if (status == NEWS_READED) {
							item.setVisible(true);
						}
					} catch (Exception ex) {
						Logger2.error(getRequestKey(),
								"EQNewsGroupItemModel has error seq: "
										+ item.getTitle());
					}
				}
			}
		}
		if (count > 0)
			updateHandler.obtainMessage(DATA_RECIVED_SUCCESS).sendToTarget();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onRemove() {

	}

	/**
	 * After a screen change, restores state from the application item map before the parent
	 * finishes inflating. A failed cast stops the remaining scalar fields from loading, but the
	 * item list is still tried. Without saved items the URL is loaded again. A missing map only
	 * sends DATA_RELOAD_SUCCESS_NULL.
	 */
	@Override
	protected void onFinishInflate() {
		screenChanged = AppGateway.isScreenChanged();
		Logger2.debug(getRequestKey(), "parseRuntimeParam====ischangeScreen==>"
				+ screenChanged);
		if (screenChanged) {
			// 屏幕切换后恢复之前保存的数据
			Logger2.error("NewsGroup", "parseRuntimeParam====ischangeScreen=="
					+ this.toString());
			HashMap<Integer, Object> map = ((HexinApplication) (getContext()
					.getApplicationContext())).getItemMap();
			if (map != null) {
				Logger2.error("NewsGroup",
						"parseRuntimeParam====dataMap != null=="
								+ this.toString());
				try {
					currentCount = (Integer) map.get(SAVE_DATA_IDS[0]);
					totalCounts = (Integer) map.get(SAVE_DATA_IDS[1]);
					totalPages = (Integer) map.get(SAVE_DATA_IDS[2]);
					hasRequestedPages = (Integer) map.get(SAVE_DATA_IDS[3]);
					currentRequestPageCounts = (Integer) map
							.get(SAVE_DATA_IDS[4]);
					firstVisiblePosition = (Integer) map.get(SAVE_DATA_IDS[5]);
					url = (String) map.get(SAVE_DATA_IDS[6]);
				} catch (Exception ex) {
					Logger2.error("NewsGroup",
							"parseRuntimeParam dataMap getData Exception");
				}
				
				List<NewsItem2> listtt = (List<NewsItem2>) map.get(SAVE_DATA_IDS[7]);
				try {
					if (listtt != null && listtt.size() > 0) {
						post(new NewsGroupUpdateTask(this, listtt));
						Logger2.error("NewsGroup",
								"parseRuntimeParam====DATA_RELOAD_SUCCESS=="
										+ this.toString());
						updateHandler.obtainMessage(DATA_RELOAD_SUCCESS)
								.sendToTarget();
					} else {
						Logger2.debug("NewsGroup",
								"==newsItemList is null==url==>" + url);
						loadUrl(url);
					}
				} catch (Exception ex) {
					Logger2.error(
							"NewsGroup",
							"parseRuntimeParam updateUIHandler notifyDataSetChanged Exception");
				}
			} else {
				Logger2.error(
						"NewsGroup",
						"parseRuntimeParam====DATA_RELOAD_SUCCESS_NULL=="
								+ this.toString());
				updateHandler.obtainMessage(DATA_RELOAD_SUCCESS_NULL)
						.sendToTarget();
			}
			// Cleared only after the restore, so one screen change restores once, and later
			// runtime params can reset the group again.
			screenChanged = false;
		}
		super.onFinishInflate();
	}

	@Override
	public void parseRuntimeParam(Payload param) {
		if (param.getValue() instanceof NamedValue2) {
			String newUrl = ((NamedValue2) param.getValue()).getLabel();
			if (!screenChanged) {
				Logger2.error("NewsGroup", "parseRuntimeParam==!ischangeScreen"
						+ this.toString());
				url = newUrl;
				resetState();
				Logger2.debug("KOP", "====" + newUrl);
				if (NewsGroup.debugMode) {
					url = "http://203.0.113.5:8080/dev/mrjx.xml";
				}
			}
		}
	}

	@Override
	public void screenChange() {
		Logger2.debug(getRequestKey(), "====NewsGrtoup=====screenChange()==" + this.toString());
		HashMap<Integer, Object> map = new HashMap<Integer, Object>();
		map.put(SAVE_DATA_IDS[0], currentCount);
		map.put(SAVE_DATA_IDS[1], totalCounts);
		map.put(SAVE_DATA_IDS[2], totalPages);
		map.put(SAVE_DATA_IDS[3], hasRequestedPages);
		map.put(SAVE_DATA_IDS[4], currentRequestPageCounts);
		map.put(SAVE_DATA_IDS[5], firstVisiblePosition);
		map.put(SAVE_DATA_IDS[6], url);
		map.put(SAVE_DATA_IDS[7], adapter.getItems());
		((HexinApplication) (getContext().getApplicationContext()))
				.setItemMap(map);
	}

	/**
	 * Restores the same map as onFinishInflate, but without a try block, and it adds the saved
	 * items with an append task instead of an update task. Nothing is posted when the list is
	 * empty.
	 */
	public void goBackFromScreenChange() {
		Logger2.debug("NewsGroup", "=========goBackFromScreenChange=========");
		HashMap<Integer, Object> dataM = ((HexinApplication) (getContext()
				.getApplicationContext())).getItemMap();
		if (dataM != null) {
			currentCount = (Integer) dataM.get(SAVE_DATA_IDS[0]);
			totalCounts = (Integer) dataM.get(SAVE_DATA_IDS[1]);
			totalPages = (Integer) dataM.get(SAVE_DATA_IDS[2]);
			hasRequestedPages = (Integer) dataM.get(SAVE_DATA_IDS[3]);
			currentRequestPageCounts = (Integer) dataM.get(SAVE_DATA_IDS[4]);
			firstVisiblePosition = (Integer) dataM.get(SAVE_DATA_IDS[5]);
			url = (String) dataM.get(SAVE_DATA_IDS[6]);
			List<NewsItem2> listt = (List<NewsItem2>) dataM.get(SAVE_DATA_IDS[7]);
			if (listt.size() > 0) {
				post(new NewsGroupAppendTask(this, listt));
				updateHandler.obtainMessage(DATA_RELOAD_SUCCESS).sendToTarget();
			}
		}
	}

}

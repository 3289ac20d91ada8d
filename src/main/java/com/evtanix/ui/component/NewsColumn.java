/*
 * A news list that, on its first foreground with a url set, requests a column list, builds one
 * NewsItem per returned row plus an extra item at position 1, and shows them through its adapter.
 * The extra item's source is a template from config value 318, filled with the sorted,
 * comma-joined table names. Choosing a row stores its index on the application and sends a table
 * request for that row's source. When not logged in, handleResult sends the same request for row 0
 * on its own. onFinishInflate keeps selectedIndex and the application's stored index in step.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.HexinApplication;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppGateway;
import unnamed.DataRequest;
import unnamed.FileListData;
import unnamed.Logger2;
import unnamed.NamedValue2;
import unnamed.NewsColumnAdapter;
import unnamed.NewsColumnHandler;
import unnamed.NewsItem;
import unnamed.PageLifecycle;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.SettingsStore;
import unnamed.StringHelper;
import unnamed.StructParser;
import unnamed.XmlFileListParser;

public class NewsColumn extends NewsBase
    implements AdapterView.OnItemClickListener, PageLifecycle
{

    /**
     * Same value that onForeground gives the extra item as its update text.
     */
    public static final String INVALID_TODAY = "-1010";
    public static final String PUSH_DSTX = "\u5927\u4E8B\u63D0\u9192";
    public static final String PUSH_URL = "Push";
    public static final int DATA_RECIVED_SUCCESS = 0;
    public static final String TAG = "NewsColumn";
    public static final String HTML_FONT_COLOR_TAG_START = "<font color=\"";
    public static final String HTML_FONT_TAG_END = "</font>";
    public static final String HTML_TAG_END = "\">";
    /**
     * Static, so shared by all instances and read through the static getters.
     */
    private static int visibleCount = 3;
    private static boolean useTestUrl = false;
    private static int normalColor = 0xffffff;
    private static int highlightColor = 0x88c3ea;
    protected boolean needsLoad;
    protected StructParser callback;
    private int selectedIndex;
    private int itemCount;
    private NewsColumnAdapter adapter;
    private boolean isLoggedIn;
    private NewsItem todayItem;
    private Handler updateHandler;

    public NewsColumn(Context context)
    {
        super(context);
        isLoggedIn = false;
        updateHandler = new NewsColumnHandler(this);
    }

    public NewsColumn(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        isLoggedIn = false;
        updateHandler = new NewsColumnHandler(this);
    }

    public NewsColumn(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        isLoggedIn = false;
        updateHandler = new NewsColumnHandler(this);
    }

    public static NewsColumnAdapter getAdapter(NewsColumn newscolumn)
    {
        return newscolumn.adapter;
    }

    public static int getVisibleCount()
    {
        return visibleCount;
    }

    public static int getSelectedIndex(NewsColumn newscolumn)
    {
        return newscolumn.selectedIndex;
    }

    public static int getTitleColor()
    {
        return normalColor;
    }

    public static int getSubtitleColor()
    {
        return highlightColor;
    }
    /**
     * Sorts the returned array and joins it with commas and no trailing separator: {"B","A","C"}
     * gives "A,B,C". An empty array gives "" and a null array gives null.
     */
    private String joinSortedCodes(){
        String tableNames[] = AppGateway.getTableNames();
        StringBuffer buffer = new StringBuffer();
        if (tableNames != null) {
            Arrays.sort(tableNames);
            for (int i = 0; i < tableNames.length; i++) {
                if (i == tableNames.length - 1) {
                    buffer.append(tableNames[i]);
                } else {
                    buffer.append(tableNames[i]).append(",");
                }
            }
            return buffer.toString();
        }
        return null;
    }
    /**
     * Always returns 0.
     */
    public int OnNotifyProcess(String arg0)
    {
        return 0;
    }

    /**
     * Constant key passed to the loader by the base constructor.
     */
    protected String getRequestKey()
    {
        return "NewsColumn";
    }

    public void onStatusChanged(int status)
    {
    }

    protected void onInit(Context context, AttributeSet attrs)
    {
        Logger2.debug("KOP", "NewsColumn init");
        // 1 is ListView.CHOICE_MODE_SINGLE.
        setChoiceMode(1);
        adapter = new NewsColumnAdapter(this);
        setOnItemClickListener(this);
        setAdapter(adapter);
        // Set so the first onForeground call starts the load.
        needsLoad = true;
        Logger2.debug("KOP", "NewsColumn init success");
    }

    protected void handleResult(SettingsStore store)
    {
        Logger2.debug("KOP", "handleResult");
        if(!(store instanceof FileListData))
            return;
        FileListData fld = (FileListData)store;
        String names[] = fld.getArray("name");
        String today[] = fld.getArray("today");
        String urls[] = fld.getArray("url");
        // Assumes the name, today and url arrays each hold at least getCount entries.
        itemCount = fld.getCount();
        // With zero rows nothing changes and the adapter keeps its previous items.
        if(itemCount > 0)
        {
            // one extra row: the watchlist item is inserted at position 1
            itemCount++;
            ArrayList items = new ArrayList();
            String listData[] = new String[itemCount];
            // Example with 3 rows: itemCount becomes 4, and positions 0, 1, 2 and 3 take row 0,
            // the extra item, row 1 and row 2, so rows after position 1 are read at i - 1.
            // todayItem is created in onForeground before the request goes out.
            for(int i = 0; i < itemCount; i++)
                if(i == 1)
                {
                    items.add(todayItem);
                    listData[i] = todayItem.getTitle();
                } else
                if(i == 0)
                {

                    NewsItem item = new NewsItem();
                    item.setSource(urls[i]);
                    item.setTitle(names[i]);
                    item.setUpdateText(today[i]);
                    items.add(item);
                    listData[i] = names[i];
                } else
                if(i > 1)
                {

                    NewsItem item = new NewsItem();
                    item.setSource(urls[i - 1]);
                    item.setTitle(names[i - 1]);
                    item.setUpdateText(today[i - 1]);
                    items.add(item);
                    listData[i] = names[i - 1];
                }

            if(items.size() > 0)
            {
                try
                {
                    adapter.setItems(items);
                    Logger2.debug("KOP", "==updateUIHandler.obtainMessage(DATA_RECIVED_SUCCESS).sendToTarget()====");
                    // The handler message with what 0 is sent only after setItems succeeds; a
                    // failure there is logged and the message is skipped.
                    updateHandler.obtainMessage(0).sendToTarget();
                }
                catch(Exception e)
                {
                    Logger2.error("NewsColumn", "NewsColumn adapter.addModelList(listModel) exception");
                }
            }
            // When not logged in, requests data for row 0 with the same label, id and field that a
            // click sends. If setItems failed, this uses whatever the adapter held before.
            if(adapter != null && adapter.getCount() > 0 && !isLoggedIn)
            {
                NewsItem item = adapter.getNewsItem(0);
                NamedValue2 named = new NamedValue2();
                named.setLabel(item.getSource());
                named.setId(1390);
                int fldList[] = { 0x56f };
                DataRequest request = new DataRequest(DataRequest.TYPE_H, 26, named, fldList);
                ValueMessage rm = new TableRequestMessage(1, request);
                AppGateway.sendMessage(rm);
            }
        }
    }

    /**
     * Same loader call as the base version, with a log line added.
     */
    protected void requestDataWithHint(String url, StructParser parser, String hint)
    {
        Logger2.debug("KOP", "NewsColumn request");
        requester.requestWithProgress(url, parser, hint);

    }

    public void lock()
    {
    }

    public void onActivity()
    {
    }

    public void onBackground()
    {
    }

    protected void onFinishInflate()
    {
        // When logged in, the index saved on the application is restored. Otherwise this
        // instance's current index, 0 for a new view, overwrites the saved one.
        isLoggedIn = AppGateway.isLoggedIn();

        if(isLoggedIn)
            selectedIndex = ((HexinApplication)getContext().getApplicationContext()).getIndexW();
        else
            ((HexinApplication)getContext().getApplicationContext()).setIndexW(selectedIndex);
        // The base onFinishInflate is called only after the index sync.
        super.onFinishInflate();
    }

    public void onForeground()
    {
        Logger2.debug("KOP", "NewsColumn onForeground");
        try
        {
            if(url != null && needsLoad)
            {
                // Cleared before any work that can throw, so a failed attempt is caught, logged
                // and not retried on later calls; while url is null nothing is requested.
                needsLoad = false;
                if(callback == null)
                    callback = new XmlFileListParser();
                todayItem = new NewsItem();
                String zxg = getResources().getString(R.string.zixun_zixuangu);
                todayItem.setTitle(zxg);
                String zxgUrl = StringHelper.formatTemplate(AppGateway.getConfigValue("318"), joinSortedCodes());
                todayItem.setSource(zxgUrl);
                todayItem.setUpdateText("-1010");
                // The test address replaces the field itself, so later reads of url see it too.
                if(useTestUrl)
                    url = "http://test-server.example:8080/news/NewsColumn.xml";
                requestDataWithHint(url, callback, "\u6B63\u5728\u52A0\u8F7D\u6570\u636E...");
            }
        }
        catch(Exception e)
        {
            Logger2.error("NewsColumn", "NewsColumn onForeground error,please check");
        }
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        Logger2.debug("DGD", (new StringBuilder("position:")).append(position).toString());
        if(position >= 0)
        {
            Logger2.debug("KOP", (new StringBuilder("=========newsColumnSelectIndex==>")).append(selectedIndex).toString());
            Logger2.debug("KOP", (new StringBuilder("==========getFirstVisiblePosition==>")).append(getFirstVisiblePosition()).toString());
            Logger2.debug("KOP", (new StringBuilder("==========position==>")).append(position).toString());
            ((TextView)view.findViewById(R.id.news_item_check)).setVisibility(View.VISIBLE);
            // Positions past the adapter's count are ignored, although the check view has already
            // been shown.
            if(adapter != null && adapter.getCount() > position)
            {
                HexinApplication app = (HexinApplication)getContext().getApplicationContext();
                // Stored both locally and on the application, which onFinishInflate reads back on
                // the next logged-in inflation.
                selectedIndex = position;
                app.setIndexW(selectedIndex);
                NewsItem newsItem = adapter.getNewsItem(position);
                NamedValue2 named = new NamedValue2();
                named.setLabel(newsItem.getSource());
                named.setId(1390);
                int fldList[] = { 0x56f };
                DataRequest request = new DataRequest(DataRequest.TYPE_H, 26, named, fldList);
                ValueMessage rm = new TableRequestMessage(1, request);
                AppGateway.sendMessage(rm);
            }
        }
    }

    public void onPageFinishInflate()
    {
    }

    public void parseRuntimeParam(Payload param)
    {
    }

    public void unlock()
    {
    }

    public void onRemove()
    {
    }

    public void screenChange() {
        
    }
}

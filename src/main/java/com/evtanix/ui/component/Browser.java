/*
 * Configures a WebView that loads an address given by a layout attribute or by setUrl, sets its
 * text size from a saved preference and follows later changes to it, and turns specially shaped
 * URLs into commands. init reads the attributes at construction. onFinishInflate then applies the
 * settings, attaches the client classes and loads the address, so setUrl must be called before
 * inflation finishes for that load to use it. parseUrlCommand decodes a URL into a command and its
 * arguments, and handleCommand acts on the result by submitting a cookie login or sharing text.
 * The goBackEnable and cancelEnabled flags control back-key and cancel handling.
 */
package com.evtanix.ui.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evtanix.app.AndroidAppFrame;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;

import unnamed.AttrIds;
import unnamed.BaseUiManager;
import unnamed.BrowserChromeClient;
import unnamed.BrowserJsBridge;
import unnamed.BrowserTouchListener;
import unnamed.BrowserWebViewClient;
import unnamed.DialogDismissListener3;
import unnamed.FontSizeItemClickListener;
import unnamed.Logger2;
import unnamed.NetOperationManager;
import unnamed.PrefsHelper;

public class Browser extends WebView implements DialogInterface.OnCancelListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String TAG = "Browser";
    private Context context;
    /**
     * Address to load, set from attribute index 1 or from setUrl; getUrl returns this value rather
     * than the page currently shown.
     */
    private String url;
    // 是否可通过返回键返回上一级url
    private boolean goBackEnable = false;
    // 为false时触发cancel事件会请求关闭当前界面，默认值为true
    private boolean cancelEnabled = true;
    // 是否从偏好设置中读取页面字体大小
    private boolean useSavedFontSize = false;
    // 仅用于判断当前页面使用的字体大小
    private int fontType;

    public Browser(Context context) {
        super(context);
        init(context, null);
    }

    public Browser(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Browser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * These static accessors let any code holding a Browser instance reach its private flags, host
     * check, context and command parsing.
     */
    public static void setCancelEnabled(Browser browser, boolean cancelEnabled) {
        browser.cancelEnabled = cancelEnabled;
    }

    public static boolean isCancelEnabled(Browser browser) {
        return browser.cancelEnabled;
    }

    /**
     * Parses url and returns true only when its host equals one of the three listed domains or is
     * a subdomain of one; a null, malformed or host-less URL returns false.
     */
    private boolean isTrustedHost(String url) {
        URL tmpUrl;
        boolean isTrustedHost = false;
        if (url != null) {
            try {
                tmpUrl = new URL(url);

                String host = tmpUrl.getHost();
                if (isHostOf(host, "quotes-portal.example") || isHostOf(host, "quotes-mirror.example")
                        || isHostOf(host, "vendor-home.example")) {
                    isTrustedHost = true;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return isTrustedHost;
    }

    /**
     * Matches case-insensitively on a dot boundary: for domain vendor-home.example, the hosts
     * Vendor-Home.example and a.vendor-home.example match, but xvendor-home.example does not,
     * because the leading dot is required.
     */
    private static boolean isHostOf(String host, String domain) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.US);
        return h.equals(domain) || h.endsWith("." + domain);
    }

    public static boolean isTrustedUrl(Browser browser, String url) {
        return browser.isTrustedHost(url);
    }

    public static Context getHostContext(Browser browser) {
        return browser.context;
    }

    public static void handleCancelOf(Browser browser) {
        browser.handleCancel();
    }

    public static void parseUrlCommand(Browser browser, String url) {
        browser.parseUrlCommand(url);
    }

    private void handleCancel() {
        if (!cancelEnabled) {
            // If the app frame has no UI manager yet, the cancel is ignored.
            BaseUiManager mgr = AndroidAppFrame.getInstance().getAppContext();
            if (mgr != null)
                mgr.requestFinish();
        }
    }

    /**
     * Every constructor calls this. With the one-argument constructor attrs is null, so both reads
     * return their defaults, and url stays null until setUrl is called. Index 1 of the
     * AttrIds.attrGroup20 group holds the address and index 2 the saved-font-size flag, and the
     * array is recycled once both are read.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        TypedArray arr = context.obtainStyledAttributes(attrs, AttrIds.attrGroup20);
        setUrl(arr.getString(1));
        useSavedFontSize = arr.getBoolean(2, false);
        arr.recycle();
        this.setOnTouchListener(new BrowserTouchListener(this));
    }

    private void parseUrlCommand(String url) {
        try {
            String urlStr;
            String codeArg = "";
            String[] params = null;

            urlStr = URLDecoder.decode(url, "utf-8");
            URL tmpUrl = new URL(urlStr);
            String path = tmpUrl.getPath();
            String query = tmpUrl.getQuery();

            if (path != null && !"".equals(path)) {
                String[] urlArgs = path.split("/");
                if (urlArgs != null) {
                    // The path starts with "/", so element 0 is empty and element 1 is the first
                    // segment; a path of just "/" splits to an empty array, and the read throws
                    // into the generic catch.
                    codeArg = urlArgs[1];
                }
            }

            if (query != null && !"".equals(query)) {
                params = query.split("&");
            }

            BrowserJsBridge jsBridge = new BrowserJsBridge(this);
            jsBridge.setCommand(codeArg);
            jsBridge.setArgs(params);
            jsBridge.setParam(getContext());

            handleCommand(jsBridge);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Logger2.error(TAG, "Exception happend when a url was loading");
        }
    }

    private void handleCommand(BrowserJsBridge bridge) {
        // Codes other than the two handled here are ignored.
        switch (bridge.getCode()) {
        // 提交cookie
        case 1:
            AndroidAppFrame appContext = AndroidAppFrame.getInstance();
            if (appContext instanceof AndroidAppFrame) {
                NetOperationManager netOperationManager = new NetOperationManager(appContext);
                if (netOperationManager != null) {
                    netOperationManager.submitCookieLogin();
                }
            }
            break;

        // 分享
        case 3:
            // Each argument is split on =, and only pairs with exactly two parts are kept:
            // subject=Hi gives subject→Hi, while a=b=c and a bare flag are dropped. A later
            // duplicate key overwrites an earlier one. Sharing runs only when the bridge's param
            // is a Context and both subject and content are present.
            String[] params = bridge.getArgs();
            HashMap<String, String> param = new HashMap<String, String>();

            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    String[] pv = params[i].split("=");
                    if (pv.length == 2) {
                        param.put(pv[0], pv[1]);
                    }
                }

                if (bridge.getParam() != null && bridge.getParam() instanceof Context) {
                    shareText(param.get("subject"), param.get("content"), (Context) bridge.getParam());
                }

            }
            break;

        default:
            break;
        }
    }

    /**
     * Starts a plain-text ACTION_SEND intent with subject and text extras; if either value is
     * null, nothing is started.
     */
    private void shareText(String subject, String content, Context context) {
        if (subject != null && content != null) {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(android.content.Intent.EXTRA_TEXT, content);
            context.startActivity(intent);
        }
    }

    /**
     * Shows a single-choice list built from the font_size string array. The saved news_font_size
     * index (default 1) is checked, which is the same value onFinishInflate maps to a text size.
     * Item clicks go to FontSizeItemClickListener, which is given the activity and the dialog.
     */
    public static void createFontSettingDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final int curFontSize = PrefsHelper.getInt(activity, "_sp_font_size", "news_font_size",
                1);

        builder.setTitle(R.string.font_size_setting);
        ListView list = new ListView(activity.getApplicationContext());

        list.setAdapter(new ArrayAdapter<String>(activity.getApplicationContext(),
                android.R.layout.simple_list_item_single_choice, activity.getResources()
                        .getStringArray(R.array.font_size)));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setItemChecked(curFontSize, true);
        list.setCacheColorHint(Color.TRANSPARENT);

        builder.setView(list);
        builder.setNegativeButton(R.string.button_cancel, null);

        final AlertDialog dialog = builder.create();
        list.setOnItemClickListener(new FontSizeItemClickListener(activity, dialog));
        dialog.setOnDismissListener(new DialogDismissListener3());
        dialog.show();
    }

    public void cookieUpdated(String cookie) {
        // The cookie value is not used; the current page is reloaded so it is fetched again.
        this.reload();
    }

    public int getFontType() {
        return fontType;
    }

    /**
     * @return 当时加载页面的标题
     */
    public String getPageTitle() {
        return getTitle();
    }

    /**
     * @return 要加载的页面地址
     */
    @Override
    public String getUrl() {
        // Overrides WebView.getUrl, so callers get the configured address, not the page shown
        // after any navigation.
        return url;
    }

    /**
     * @return the goBackEnable
     */
    public boolean isGoBackEnable() {
        return goBackEnable;
    }

    public void loadCustomerUrl(String url) {
        // A null address is skipped, which covers a Browser inflated without the URL attribute.
        if (url != null) {
            Logger2.d(TAG, "loadCustomerUrl:" + url);
            loadUrl(url);
        }
    }

    // 触发cancel事件
    @Override
    public void onCancel(DialogInterface dialog) {
        handleCancel();
    }

    @Override
    public void onFinishInflate() {
        // Text size comes from the saved preference only when the attribute asked for it, and in
        // that case this view also subscribes to later changes in the _sp_font_size file.
        // Otherwise the size is fixed at normal.
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setCacheMode(WebSettings.LOAD_NORMAL);
        settings.setNavDump(true);
        if (useSavedFontSize) {
            getContext().getSharedPreferences("_sp_font_size", Context.MODE_PRIVATE)
                    .registerOnSharedPreferenceChangeListener(this);

            // 根据保存的设置调整字体大小
            int fontSize = PrefsHelper.getInt(getContext(), "_sp_font_size", "news_font_size", 1);

            // Maps 0 to 3 onto SMALLER, NORMAL, LARGER and LARGEST. Any other value leaves the
            // current text size unchanged, but it is still stored as fontType.
            switch (fontSize) {
            case 0:
                settings.setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case 1:
                settings.setTextSize(WebSettings.TextSize.NORMAL);
                break;
            case 2:
                settings.setTextSize(WebSettings.TextSize.LARGER);
                break;
            case 3:
                settings.setTextSize(WebSettings.TextSize.LARGEST);
                break;
            default:
                break;
            }
            setFontType(fontSize);
        } else {
            settings.setTextSize(WebSettings.TextSize.NORMAL);
            setFontType(1);
        }

        // The clients are attached before loadCustomerUrl, so the first page load already goes
        // through them.
        setWebViewClient(new BrowserWebViewClient(this));
        setWebChromeClient(new BrowserChromeClient(this));
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        loadCustomerUrl(getUrl());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts as true, so if WebView's own handling throws below, the key is still reported as
        // consumed after the error is logged.
        boolean consumed = true;
        // 按BACK键拦截并返回上一级
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isGoBackEnable()) {
            Logger2.d(TAG, "onKeyDown keyCode:" + keyCode);
            if (canGoBack()) {
                Logger2.d(TAG, "can goback");
                goBack();
                return true;
            }
        }
        Logger2.d(TAG, "onKeyDown event:" + event);
        try {
            consumed = super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            Logger2.error("Error", Log.getStackTraceString(e));
            Logger2.d(TAG, "onKeyDown exception:" + e.toString());
            Logger2.d(TAG, "onKeyDown do nothing!");
        }
        return consumed;
    }

    // 字体大小设置变化时更新页面字号
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys in the preference file are ignored. Any error while applying the new size is
        // printed and swallowed.
        if ("news_font_size".equals(key)) {
            WebSettings settings;
            int fontSize;
            try {
                settings = getSettings();
                fontSize = sharedPreferences.getInt("news_font_size", 1);
                setFontType(fontSize);
                // This is the same mapping as in onFinishInflate; fontType is already updated,
                // even for a value outside 0 to 3.
                switch (fontSize) {
                case 0:
                    settings.setTextSize(WebSettings.TextSize.SMALLER);
                    break;
                case 1:
                    settings.setTextSize(WebSettings.TextSize.NORMAL);
                    break;
                case 2:
                    settings.setTextSize(WebSettings.TextSize.LARGER);
                    break;
                case 3:
                    settings.setTextSize(WebSettings.TextSize.LARGEST);
                    break;
                default:
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent even) {
        return super.onTouchEvent(even);
    }

    public void setFontType(int fontType) {
        this.fontType = fontType;
    }

    /**
     * @param goBackEnable
     *            the goBackEnable to set
     */
    public void setGoBackEnable(boolean goBackEnable) {
        this.goBackEnable = goBackEnable;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
